package com.garsalix.ta7di;

/**
 * One custom truth (dataType 1) or dare (dataType 0), as stored in the data table.
 */
public class Data {
	private int id;
	private String text;
	private boolean selected;
	/**
	 * 1 marks a truth and 0 a dare, the same numbers the tests pass to DBHelper.insertData last.
	 */
	private int dataType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
}
