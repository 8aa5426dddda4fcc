/*
 * Shows the user's own truths (dataType 1) or dares (any other value) from DBHelper as a checkable
 * list, with an AdMob banner that falls back to a Facebook banner and a Facebook interstitial
 * shown as soon as it loads. Records are read on a background thread by viewElements. returnRes is
 * then posted to the UI thread to refill the adapter. The create button inserts a record, and a
 * long press opens an options dialog to edit or delete one. Inserts and deletes reload the list
 * through updateList. Each row's checkbox writes the record's selected flag straight to the
 * database.
 */
package com.garsalix.ta7di;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garsalix.ta7di.util.DBHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CreateCustomActivity extends ListActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

	private RelativeLayout addbannerRelative;
	private DBHelper dbHelper = null;
	/**
	 * Holds the list last returned by DBHelper. Adapter rows are filled from it in the same order,
	 * so a list position can index straight into it.
	 */
	private List<Data> data;
	private AlertDialog editDialog;
	// dataType=1 -> truth
	// dataType=2 -> dare
	private int dataType = 0;
	private AlertDialog confirmationDialog;
	/**
	 * Set by openDeleteDialog just before the shared confirmation dialog is shown. The dialog's OK
	 * handler reads its id.
	 */
	private Data deletedData = null;
	private Button createBtn;
	private ProgressDialog dataloading_ProgressDialog;
	/**
	 * The adapter keeps the list first handed to it. Later loads reassign this field, and
	 * returnRes copies the entries into the adapter's list.
	 */
	private ArrayList<Data> m_elements;
	private DataAdapter m_adapter;
	/**
	 * Run on a new thread for every load, both the first one and each reload from updateList.
	 */
	private Runnable viewElements;
	private AlertDialog error_alertDialog;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_own);
		// Without a "val" extra, dataType stays 0. It is passed to the query as is, and the
		// dialogs use their dare titles.
		if (getIntent().getExtras() != null) {
			dataType = getIntent().getExtras().getInt("val");
		}
		dbHelper = new DBHelper(this);
		initializeElements();
		 // The interstitial is requested once per creation and shows itself from onAdLoaded.
		 loadFBInterstitial();
	}

	private void initializeElements() {
		addbannerRelative = findViewById(R.id.addbanner);
		showAdmobAdvertisement();
		m_elements = new ArrayList<Data>();
		this.m_adapter = new DataAdapter(this, R.layout.listrow, m_elements);
		setListAdapter(this.m_adapter);
		getListView().setFocusable(true);
		getListView().setOnItemClickListener(this);
		getListView().setOnItemLongClickListener(this);
		getListView().setClickable(true);

		createBtn = findViewById(R.id.createBtn);
		createBtn.setOnClickListener(this);

		// Built once and reused for every delete. OK removes the record whose id is in
		// deletedData, then reloads the list.
		confirmationDialog = new AlertDialog.Builder(CreateCustomActivity.this)
				.create();
		confirmationDialog.setTitle("Confirmation");
		confirmationDialog.setMessage("Are you sure you want to delete it?");
		confirmationDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				dbHelper.deleteData(deletedData.getId());
				updateList();
			}
		});
		confirmationDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				confirmationDialog.dismiss();			    	
				return;
			}
		});
		// Its Ok button finishes the activity rather than just closing the dialog.
		error_alertDialog = new AlertDialog.Builder(
				CreateCustomActivity.this).create();
		error_alertDialog.setTitle("Error");
		error_alertDialog
				.setMessage("Some Error Has Occured While Retrieving Data.");
		error_alertDialog.setButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						CreateCustomActivity.this.finish();
						return;
					}
				});

		// A load failure only copies the exception message into the error dialog. The progress
		// dialog is dismissed either way.
		viewElements = new Runnable() {
			public void run() {
				try {
					getElements();
				} catch (Exception e) {
					error_alertDialog.setMessage(e.getMessage());
				}
				dataloading_ProgressDialog.dismiss();
			}
		};
		dataloading_ProgressDialog = new ProgressDialog(this);
		// The thread starts before the progress dialog is shown. Its dismiss calls only have an
		// effect once show has run.
		Thread thread = new Thread(null, viewElements, "MagentoBackground");
		thread.start();
		dataloading_ProgressDialog.setMessage("Retrieving Data ...");
		dataloading_ProgressDialog.show();

	}

	private void getElements() throws Exception {
		getData();
	}

	private void getData() throws ParseException {		
		data = dbHelper.getData(dataType);
		// The cast needs DBHelper.getData to return an ArrayList. Any other List type throws
		// ClassCastException here, and viewElements catches it.
		m_elements = (ArrayList<Data>) data;
		// Adapter changes must happen on the UI thread, so the refill is posted rather than run on
		// the loader thread.
		runOnUiThread(returnRes);
	}

	private Runnable returnRes = new Runnable() {
		public void run() {
			// The adapter is always cleared first, so a reload replaces the rows rather than
			// appending. For example, 3 stored records give exactly 3 rows after an
			// insert-triggered reload.
			m_adapter.clear();
			// A null or empty result leaves the adapter empty.
			if (m_elements != null && m_elements.size() > 0) {
				m_adapter.notifyDataSetChanged();
				for (int i = 0; i < m_elements.size(); i++)
					m_adapter.add(m_elements.get(i));
			} else {
				dataloading_ProgressDialog.dismiss();
			}
			dataloading_ProgressDialog.dismiss();
			m_adapter.notifyDataSetChanged();
		}
	};

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("onlonglclick", "onlonglclick");
		try {
			// Errors from building the options dialog, such as a position no longer in data, are
			// dropped without feedback.
			showOptionsDialog(position);
		} catch (Exception e) {

		}
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("onitemlclick", "onitemlclick");
	}

	private void updateList() {
		// Reloads without showing the progress dialog again. viewElements still calls dismiss on
		// it.
		Thread thread = new Thread(null, viewElements, "MagentoBackground");
		thread.start();
	}

	/**
	 * Pre-fills an entry dialog with the record at position. Saving writes the trimmed text
	 * through editValue.
	 */
	private void handleListEdit(final int position) {
		String title = "";
		if (dataType == 1) {
			title = "Edit Custom Truth.";
		} else {
			title = "Edit Custom Dare.";
		}
		View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.alert_dialog_text_entry, null);
		final TextView view = textEntryView
				.findViewById(R.id.label_edit);
		Button saveBtn = textEntryView.findViewById(R.id.saveBtn);
		Button cancelBtn = textEntryView.findViewById(R.id.cancelBtn);
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input such as "   " is ignored and the dialog stays
				// open.
				if (!view.getText().toString().trim().equals("")) {
					editValue(position, view.getText().toString().trim());
					editDialog.cancel();
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editDialog.cancel();
			}
		});
		view.setText(data.get(position).getText());
		editDialog = new AlertDialog.Builder(this).setTitle(title).setView(
				textEntryView).create();
		editDialog.show();
	}

	/**
	 * Opens the same entry layout empty. Saving inserts the trimmed text with 1 and the current
	 * dataType, then reloads the list.
	 */
	private void insertValue() {
		String title = "";
		if (dataType == 1) {
			title = "Enter Custom Truth.";
		} else {
			title = "Enter Custom Dare.";
		}
		View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.alert_dialog_text_entry, null);
		final TextView view = textEntryView
				.findViewById(R.id.label_edit);
		Button saveBtn = textEntryView.findViewById(R.id.saveBtn);
		Button cancelBtn = textEntryView.findViewById(R.id.cancelBtn);
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// As with edit, whitespace-only text saves nothing and keeps the dialog open.
				if (!view.getText().toString().trim().equals("")) {
					dbHelper.insertData(view.getText().toString().trim(), 1,
							dataType);
					updateList();
					editDialog.cancel();
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editDialog.cancel();
			}
		});
		editDialog = new AlertDialog.Builder(this).setTitle(title).setView(
				textEntryView).create();
		editDialog.show();
	}

	private void editValue(int position, String value) {
		// Changes the Data object held in data in place and writes it through updateData. No
		// reload follows.
		Data dataVal = data.get(position);
		dataVal.setText(value);
		dbHelper.updateData(dataVal);
	}

	private void openDeleteDialog(Data data) {
		deletedData=data;		
		confirmationDialog.show();
	}

	private void showOptionsDialog(final int position) {
		// The record is captured when the dialog opens, so delete targets it by object. Edit
		// passes on the position instead.
		final Data dataVal=data.get(position);
		final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View view = layoutInflater.inflate(R.layout.alarmmenu, null);
		final Dialog adb = new Dialog(this);
		// An untitled dialog with the alarmmenu layout. Its edit and delete rows dismiss it before
		// acting.
		adb.requestWindowFeature(Window.FEATURE_NO_TITLE);
		adb.setContentView(view);
		RelativeLayout editRelative = view
				.findViewById(R.id.editRelative_options);
		RelativeLayout deleteRelative = view
				.findViewById(R.id.deleteRelative_options);
		editRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				adb.dismiss();
				handleListEdit(position);
			}
		});
		deleteRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adb.dismiss();				
				openDeleteDialog(dataVal);
			}
		});
		adb.show();
	}

	@Override
	public void onClick(View view) {
		// Only the create button is handled here. List rows use the item listeners.
		if (view == createBtn) {
			insertValue();
		}

	}

	private void showAdmobAdvertisement() {
		AdView adView = new AdView(this);
		// A smart banner that sizes itself to the screen width. It uses the ad unit id from
		// resources.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		// Clears whatever the container held before adding the new banner.
		addbannerRelative.removeAllViews();
		addbannerRelative.addView(adView);
		adView.loadAd(adRequest);		
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Any AdMob load failure swaps in the Facebook banner.
				showFBAdvertisement();
			}
		});
	}

	private void showFBAdvertisement(){
		 // A fixed 320x50 banner. It is loaded first and then replaces the container's contents,
		 // including the failed AdMob view.
		 com.facebook.ads.AdView FBAdView = new com.facebook.ads.AdView(this, getString(R.string.FB_banner_ad_unit_id),
				 com.facebook.ads.AdSize.BANNER_320_50);
		 FBAdView.loadAd();
		 addbannerRelative.removeAllViews();
		 addbannerRelative.addView(FBAdView);		
	}
	private void loadFBInterstitial(){
		// Final so the listener can show it. Load errors are ignored, and nothing is shown then.
		final InterstitialAd interstitialAd = new InterstitialAd(this, getString(R.string.FB_interstitial_ad_unit_id));		
		interstitialAd.setAdListener(new InterstitialAdListener() {
		    @Override
		    public void onError(Ad ad, AdError error) {		    	
		    }
		    @Override
		    public void onAdLoaded(Ad ad) {
		        interstitialAd.show();		        
		    }
		    @Override
		    public void onAdClicked(Ad ad) {		    	
		    }
		    @Override
		    public void onInterstitialDisplayed(Ad ad) {
		    }
		    @Override
		    public void onInterstitialDismissed(Ad ad) {		    	
		    }
		});
		interstitialAd.loadAd();	
	}
	

	// ///ADAPTER

	private class DataAdapter extends ArrayAdapter<Data> implements
			View.OnClickListener {
		/**
		 * The same list passed to super, so the adapter's clear and add calls change it too.
		 * onClick searches it by id.
		 */
		private ArrayList<Data> items;

		public DataAdapter(Context context, int textViewResourceId,
				ArrayList<Data> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		/**
		 * Reuses convertView when given and inflates listrow only when it is null. It then binds
		 * the text and the checkbox for the row.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.listrow, null);
			}
			Data data = items.get(position);
			String text = data.getText();
			if (data != null) {
				TextView textVal = v.findViewById(R.id.text);
				final CheckBox statusCheckbox = v
						.findViewById(R.id.chkBox);
				// The listener and the tag are set on every bind because a recycled view may carry
				// another record's id. The tag holds the record id.
				statusCheckbox.setOnClickListener(this);
				statusCheckbox.setTag(data.getId());
				textVal.setText(text);
				// The state is set in both branches so that a recycled checkbox does not keep the
				// previous row's tick.
				if (data.isSelected()) {
					statusCheckbox.setChecked(true);
				} else {
					statusCheckbox.setChecked(false);
				}
			}
			return v;
		}
		@Override
		public void onClick(View view) {
			// The checkbox is found through the clicked view's parent, which gives back the
			// clicked checkbox itself.
			final CheckBox statusCheckbox = ((View) view
					.getParent()).findViewById(R.id.chkBox);
			// Reads the record again from the database by id, sets its selected flag from the
			// checkbox, and saves it; the in-memory row takes the same flag.
			int pos = Integer.parseInt("" + statusCheckbox.getTag());
			Data data = dbHelper.getDataByID(pos);
			if (data == null)
				return;
			if (statusCheckbox.isChecked()) {
				data.setSelected(true);
			} else {
				data.setSelected(false);
			}
			dbHelper.updateData(data);
			// Rows whose id matches get the same flag, so redrawn or recycled views show the saved
			// state.
			for (Data item : items)
				if (item.getId() == pos)
					item.setSelected(data.isSelected());
		}
	}
}
