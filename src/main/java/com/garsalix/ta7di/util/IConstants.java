/*
 * Holds the app's fixed settings and content as public static final fields: five store-source
 * booleans, an ads switch, two store links, a text color, and two numbered sets of Arabic prompt
 * strings, TRUTH_n and DARE_n. Every field is a compile-time constant, so the Java compiler copies
 * its value into each class that reads it. After changing a value, those classes must be rebuilt
 * as well, or they keep the old one. No field refers to another, so none depends on initialization
 * order.
 */
package com.garsalix.ta7di.util;

import android.graphics.Color;

/**
 * Has only static fields and the default constructor, so it is used through the class name; an
 * instance would carry no state of its own.
 */
public class IConstants {
    /**
     * Store-source flags. As shown, only FROM_GOOGLEPLAY is true and the other four are false.
     * Nothing in this class checks how many are true, so switching stores means editing each of
     * these lines by hand.
     */
    public static final boolean FROM_GOOGLEPLAY=true;
    public static final boolean FROM_SAMSUNG=false;
    public static final boolean FROM_AMAZON=false;
    public static final boolean FROM_LG=false;
    public static final boolean FROM_OPERA=false;


    /**
     * Ads switch, currently true. Like the store flags it is a constant, so flipping it needs a
     * rebuild of every class that reads it.
     */
    public static final  boolean  ISADMOB=true;


    /**
     * The id query parameter equals this class's package prefix, com.garsalix.ta7di. If the
     * application id changes, this link must change with it.
     */
    public static final  String GOOGLE_SHAREURL="https://play.google.com/store/apps/details?id=com.garsalix.ta7di";
    /**
     * Points at a vendor catalog page chosen by the vendor_id query parameter rather than at one
     * app, so unlike GOOGLE_SHAREURL it does not depend on the package name.
     */
    public static final  String OPERA_URL="http://www.handster.com/catalog.php?vendor_id=54773";

    /**
     * Color.WHITE is an int in the ARGB form that android.graphics.Color uses, fully opaque with
     * red, green and blue all at their maximum.
     */
    public static final int FONTCOLOR= Color.WHITE ;



    /**
     * Truth prompts, numbered 1 to 49 with no gaps. The class offers no array or count of them, so
     * any code that picks among them has to list the fields itself and must be updated when one is
     * added.
     */
    public static final  String TRUTH_1="ماهي اخر كدبة كدبتها";
    public static final  String TRUTH_2="هل ضربتك أمك من قبل ؟";
    public static final  String TRUTH_3="إذا سخر منك أحدهم ماذا ستفعل ؟";
    public static final  String TRUTH_4="كم تبلغ من العمر";
    public static final  String TRUTH_5="ماهو الشئ الذي تعتز به كثيرآ؟";
    public static final  String TRUTH_6="عيب تود التخلص منه؟";
    /**
     * Several values, such as this one, TRUTH_9 and TRUTH_33, begin with a space, so code that
     * compares these strings or measures them without trimming will see that space.
     */
    public static final  String TRUTH_7=" لمن تفشي أسرارك؟";
    public static final  String TRUTH_8="أول مشكله تواجهك لمن تذهب؟";
    public static final  String TRUTH_9=" شيء إذا فعلته تشعر براحه؟";
    public static final  String TRUTH_10="ما هو الكارتون المفضل لديك ؟";
    public static final  String TRUTH_11="متى كان عيد ميلاد صديقك المفضل ؟";
    public static final  String TRUTH_12="هل تكذب عادة ؟";
    public static final  String TRUTH_13="ما هي أمنيتك عندما تكبر ؟";
    public static final  String TRUTH_14="هل تشاهد التلفاز كثيرا ؟";
    public static final  String TRUTH_15="هل تخاف من الظلام ؟";
    public static final  String TRUTH_16="هل تخاف من الحقن ؟";
    public static final  String TRUTH_17="هل تتعارك مع إخوتك كثيرا ؟";
    public static final  String TRUTH_18="هل تحب الشكلاتة أم الحلوى ؟";
    public static final  String TRUTH_19="هل ضربك الأستاذ من قبل ؟";
    public static final  String TRUTH_20="أي دولة تتمنى أن تزورها ؟";
    public static final  String TRUTH_21="تقدر تنام في وسط شارع عام ؟";
    public static final  String TRUTH_22="هل اسنانك نظيفة ؟";
    public static final  String TRUTH_23="هل تغسل قدميك قبل النوم ؟";
    public static final  String TRUTH_24="هل تعتقد أنك شخص ناجح في حاته ؟";
    public static final  String TRUTH_25="من واحد إلى عشرة كم تقيم نسبة ذكائك ؟";
    public static final  String TRUTH_26="هل أنت شخص صبور ؟";
    public static final  String TRUTH_27="إذا حضرت عملية سرقة ماذا ستفعل ؟";
    public static final  String TRUTH_28="إذا رأيت شخصا يسرق، رجل أعمى ماذا ستفعل ؟";
    public static final  String TRUTH_29="هل تكره أحد الجالسين معنا الأن ؟";
    public static final  String TRUTH_30="لديك القدرة على التحكم في عقل أي شخص لساعة فقط، وبعدها سيعرف ماذا فعلت ويكرهك للأبد هل تفعلها ؟";
    public static final  String TRUTH_31="ستتزوجون توأم الروح وتعيش سعادة للأبد، لكن ستكون دائما فقيرا ؟";
    public static final  String TRUTH_32="هل تموت بطلا أم تعيش طويلا ثم تصبح أنت الشرير في النهاية ؟";
    public static final  String TRUTH_33=" هل انت سعيد بحياتك؟";
    public static final  String TRUTH_34="ما الشيئ الذي يخيفك";
    public static final  String TRUTH_35=" اعتذار تريد ان تقدمه لمن؟";
    public static final  String TRUTH_36=" هل تعتقد ان حظك سيئ؟";
    public static final  String TRUTH_37=" هل تدخل الشات ؟ولماذا؟";
    public static final  String TRUTH_38=" ((مستحيل انساك)) لمن تقولها ؟";
    public static final  String TRUTH_39=" متى اخر مره بكيت؟";
    public static final  String TRUTH_40=" اغمض عينيك دقيقه لو سمحت, ماذا خطر على بالك وانت مغمض العينين ؟";
    public static final  String TRUTH_41="هل تؤيد الزواج العاطفي ام الزواج التقليدي ؟ ولماذا ؟";
    public static final  String TRUTH_42="هل تعترف بشيء اسمه الصداقه بين الرجل والمرأة ؟";
    public static final  String TRUTH_43=" اذا تم تعيينك ملكا لجميع البلاد العربيه فما اول قرار ستتخذه ؟";
    public static final  String TRUTH_44=" حكمة تؤمن بها جدا؟";
    public static final  String TRUTH_45=" عاده تفعلها دائما تتمنى ان تتركها ؟";
    public static final  String TRUTH_46="ماهو اجمل اسم لولد واجمل اسم لبنت من وجهة نظرك؟";
    public static final  String TRUTH_47=" ماذا يعني لك الماضي؟";
    public static final  String TRUTH_48=" إنسان تحب مجالسته دائمآ؟";
    public static final  String TRUTH_49=" هل للحزن مجال في حياتك؟";




    /**
     * Dare tasks. The suffixes run from 1 to 3 and then from 10 to 38, so there are 32 constants
     * even though the highest number is 38. Counting by suffix would therefore overstate the set
     * by six.
     */
    public static final  String DARE_1="قل لأمك أنا احبك كثيرا";
    public static final  String DARE_2="كرر جملة  قط وقرد سقط القط بقدر القرد عشر مرات بدون خطأ";
    public static final  String DARE_3="توقف عن مشاهدة الكرتون ليوم كامل";
    public static final  String DARE_10="قبل راس باباك بدون سبب";
    public static final  String DARE_11="اتصل بأبوك وقله انا ضايع في السوق";
    public static final  String DARE_12="قف على رأسك و أقادمك مرفوعة للأعلى لدقيقة كاملة";
    public static final  String DARE_13="قم بكتم أنفاسك لثلاثين ثانية";
    public static final  String DARE_14="نادي أبوك وقله اريد الزواج";
    public static final  String DARE_15="أنشر في حسابك على تويتر او الفايسبوك أنك إنسان فاشل";
    public static final  String DARE_16="أشرب بيضة غير مطبوخة";
    public static final  String DARE_17="اصحى الصبح باكر و أعمل فطور لأمك";
    public static final  String DARE_18="قبل يد أمك و قلها انت أحلى إنسانة في الكون";
    public static final  String DARE_19="ضع ملعقة في فمك قم بملأ كأس ماء فقط بواسطة الملعقة والفم";
    public static final  String DARE_20="أذكر أسماء خمس علماء دين";
    public static final  String DARE_21="أذكر أسم فيلسوف معروف";
    public static final  String DARE_22="أشرب كأس عصير ليمون حامض بدون إضافات";
    public static final  String DARE_23="ضع ملعقة من الفلفل الحار على لسانك لمدة عشر ثواني";
    public static final  String DARE_24="قلد صوت ممثل أو شخصية كرتون";
    public static final  String DARE_25="أخرج للشارع وقدم الماء لخمس أشخاص";
    public static final  String DARE_26="برأس مرفوع ضع بسكويت فوق جبهتك وحاول إلتقاطها بفمك";
    public static final  String DARE_27="صديقك يحضر أربع اشياء اغمض عينيك وتعرف عليها فقط باللمس";
    public static final  String DARE_28="ضع بالونة فوق أنفك ووازنها لخمس ثواني";
    public static final  String DARE_29="أغمض عينيك و أعثر على شيء يخفيه صديقك في البيت";
    public static final  String DARE_30="وازن خمس قطع حجرية غير مسطحة فوق بعضها";
    public static final  String DARE_31="قلد القرد في رقصه وصراخه";
    public static final  String DARE_32="قم بشرب نصف لتر من الماء بدون توقف";
    public static final  String DARE_33="اصرخ من النافذة انا شخص مجنون";
    public static final  String DARE_34="فرقع اصابعك كلها";
    public static final  String DARE_35="قلد دجاجة";
    /**
     * The 100 here is part of the prompt text, not a number any code reads.
     */
    public static final  String DARE_36="أتصل بالاب وأخبره أنك تريد 100 دولار للسفر";
    public static final  String DARE_37="قل النشيد الوطني لبلادك";
    /**
     * Last constant. DARE_38 is the highest dare suffix, and TRUTH_49 is the highest truth suffix.
     */
    public static final  String DARE_38="احسب طول الشارع بالشبر";



}
