/*
 * Holds two fixed lists of party-game prompts: one of questions and one of tasks. Each list is
 * built once, when the class is initialised, and kept in a static field. The static block calls
 * each builder before any outside caller can reach the class. After that, every getter hands back
 * that same cached list instance. Callers share one mutable list per kind, so an add or remove
 * made through any returned reference is seen by every later caller.
 */
package com.garsalix.ta7di.util;

import java.util.ArrayList;
import java.util.List;

public class HelpUtil {

    /**
     * These null initialisers are declared above the static block, and Java runs static
     * initialisers in textual order. They therefore run first, and the block's assignments are
     * kept. If the block were placed above these fields, the explicit null would overwrite the
     * lists it had just built.
     */
    private static List<String> truthsList = null;
    private static List<String> daresList = null;

    static {
        truthsList = getTruths();
        daresList = getDares();
    }


    /**
     * Builds the 49-entry question list on the first call and returns the cached list on every
     * call. Any call after the first gets the same instance back.
     */
    public static List<String> getTruths() {
        List<String> truths = new ArrayList<>();
        // Only the first call, made from the static block while the field is still null, takes
        // this branch. On later calls the local list allocated above stays empty and is dropped.
        if (truthsList == null) {
            truths.add(" موقف أثر عليك ولم تستطع نسيانه؟");
            truths.add(" أين تجد السعاده ؟");
            truths.add(" ماهي غلطة عمرك؟");
            truths.add("صفيني في ثلاث كلمات؟");
            truths.add("أخبرنا عن فلم رعب مخيف سبق وأن شاهدته ؟");
            truths.add("جريمة تتمنى لو تستطتع ارتكابها؟");
            truths.add("جاك شخص برساله من من تتمنى ان تكون؟");
            truths.add("من من تخاف ((بعد الله))؟");
            truths.add("احلى خبر سمعته في حياتك؟! ");
            truths.add("من هو الشخص الذي تتمنى فهمه ولم تستطيع إلى الآن؟");
            truths.add("هل تتمنين ان تصبحي رجل اوتتمنى ان تصبح بنت ولماذا؟");
            truths.add(" ماذا ستكتب لنا لتعبر عن حياتك التي عشتها الى الان في كلمات قليله ؟");
            truths.add("امتى اخر مره اتخانقت مع واحد و ضربته ليه ؟ ");
            truths.add("لو عايز تضرب حد هنا .. هتضرب مين ؟؟");
            truths.add("افضل شهـر بالسنه والسبب ؟ ");
            truths.add("ماهي البرامج المفضلة لديك؟");
            truths.add("ماهي حكمتك بالحياة ؟");
            truths.add("حلم لا تستطيـــع تحقيقه؟");
            truths.add("امتى بتضحك ضحكة صافية ؟");
            truths.add("ايه رأيك فى الغيرة والشك وايه الفرق بينهم؟");
            truths.add("عمرك حسيت انك انانى ؟");
            truths.add("كلمة تحب تسمعها كل يوم ؟");
            truths.add("اغنيتك المفضلة اللى تحس انها بتعبر عنك؟");
            truths.add("ايه المكان اللى بتحبتروحه وانت متضايق او فرحان ؟");
            truths.add("Why did you break up with your first girlfriend/boyfriend?");
            truths.add("ما الذي يغضبك كثيرا؟");
            truths.add("ما هي مواصفات شريك حياتك؟");
            truths.add("ايه الهدية اللى نفسك تجيلك؟");
            truths.add("ما هو اجمل يوم في حياتك ؟");
            truths.add("ما هو اسوء يوم في حياتك ؟");
            truths.add("عمرك تمنيت الموت؟");
            truths.add("حلم اتمنيته واتحقق فعلا ؟");
            truths.add("ماهو اكتر عيب في شخصيتك نفسك تتخلص منه ؟");
            truths.add("ما هو  المكان اللى نفسك تزوره او تعيش فيه؟");
            truths.add("هل تستطيع البقاء في منزل مهجور ليلة كاملة ؟");
            truths.add("لو جاتلك فرصة سفرلامريكا وفيها مرتب كبير بشرط الاستقرار هناك هتوافق؟");
            truths.add("ما هو رأيك فى حال الدول العربية الان؟");
            truths.add("اكلتك المفضلة ؟");
            truths.add("صف نفسك بكلمتين ؟");
            truths.add(" ماذا ستكتب لنا لتعبر عن حياتك التي عشتها الى الان في كلمات قليلة ؟");
            truths.add(" من يسكن قلبك؟");
            truths.add("ستكون لديك القدرة على إكتساب الحكمة و المعرفة الموجودة في العالم  لكن ستكون مشلولا ؟");
            truths.add("ستكون أذكى شخص في العالم لكن الجميع سيكرهونك مهما فعلت هل تقبل ؟");
            truths.add("ستحضى بكل الاموال التي تريدها لكن لن يكون لديك أبناء او زوجة");
            truths.add("Who in this room do you most trust?");
            truths.add("إذا كنت تلعب الجزء الاخير من لعبتك المفضلة، هل ستلبي نداء أمك ؟");
            truths.add("هل تخاف من الطبيب ؟");
            truths.add("من الشخص المفضل لديك في العالم ؟");
            truths.add("ادى كنت ستصبح غير مرئي ليوم ماذا ستفعل ؟");
            // Publishing the local list makes it the shared cache, so entries keep the insertion
            // order used above.
            truthsList = truths;
        }
        // This is the cached instance itself rather than a new list, so two calls return the same
        // object.
        return truthsList;
    }


    /**
     * Works the same way as the question builder, but for the 31-entry task list. The local
     * variable reuses the name truths even though it holds tasks.
     */
    public static List<String> getDares() {
        List<String> truths = new ArrayList<>();
        // Only the first call, from the static block, passes this check. Later calls skip straight
        // to returning the cached field.
        if (daresList == null) {
            truths.add("قل لأمك أنا احبك كثيرا");
            truths.add("قبل راس باباك بدون سبب");
            truths.add("اتصل بأبوك وقله انا ضايع في السوق");
            truths.add("قف على رأسك و أقادمك مرفوعة للأعلى لدقيقة كاملة");
            truths.add("قم بكتم أنفاسك لثلاثين ثانية");
            truths.add("نادي أبوك وقله اريد الزواج");
            truths.add("أنشر في حسابك على تويتر او الفايسبوك أنك إنسان فاشل");
            truths.add("أشرب بيضة غير مطبوخة");
            truths.add("اصحى الصبح باكر و أعمل فطور لأمك");
            truths.add("قبل يد أمك و قلها انت أحلى إنسانة في الكون");
            truths.add("ضع ملعقة في فمك قم بملأ كأس ماء فقط بواسطة الملعقة والفم");
            truths.add("كرر جملة  قط وقرد سقط القط بقدر القرد عشر مرات بدون خطأ");
            truths.add("أذكر أسماء خمس علماء دين");
            truths.add("أذكر أسم فيلسوف معروف");
            truths.add("أشرب كأس عصير ليمون حامض بدون إضافات");
            truths.add("ضع ملعقة من الفلفل الحار على لسانك لمدة عشر ثواني");
            truths.add("قلد صوت ممثل أو شخصية كرتون");
            truths.add("أخرج للشارع وقدم الماء لخمس أشخاص");
            truths.add("برأس مرفوع ضع بسكويت فوق جبهتك وحاول إلتقاطها بفمك");
            truths.add("صديقك يحضر أربع اشياء اغمض عينيك وتعرف عليها فقط باللمس");
            truths.add("ضع بالونة فوق أنفك ووازنها لخمس ثواني");
            truths.add("أغمض عينيك و أعثر على شيء يخفيه صديقك في البيت");
            truths.add("توقف عن مشاهدة الكرتون ليوم كامل");
            truths.add("وازن خمس قطع حجرية غير مسطحة فوق بعضها");
            truths.add("قلد القرد في رقصه وصراخه");
            truths.add("قم بشرب نصف لتر من الماء بدون توقف");
            truths.add("اصرخ من النافذة انا شخص مجنون");
            truths.add("فرقع اصابعك كلها");
            truths.add("أتصل بالاب وأخبره أنك تريد 100 دولار للسفر");
            truths.add("قل النشيد الوطني لبلادك");
            truths.add("احسب طول الشارع بالشبر");

            // From here on this list is the one every caller of either task getter receives.
            daresList = truths;
        }
        return daresList;
    }

    /**
     * Reads the field without the null check, so it returns the same instance as getTruths once
     * class initialisation has finished.
     */
    public static List<String> getTruthsList() {
        return truthsList;
    }

    /**
     * Returns the shared task list set by the static block, which is the same object getDares
     * returns.
     */
    public static List<String> getDaresList() {
        return daresList;
    }
}
