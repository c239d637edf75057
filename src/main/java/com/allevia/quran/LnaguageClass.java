/*
 * Builds the list of playable suras and also serves as a small callback holder whose two object
 * fields are read back with casts. buildSuraList fills ListAya with 114 fixed sura entries in
 * order. It then reads a comma-separated list of sura numbers and puts one AuthorClass per valid
 * number into ListAyaRanage, pointing at a local mp3 if the file exists and at a web address
 * otherwise. The callback methods pull out whatever the constructor stored and hand it on; zza_4
 * picks its case by classId. createExtractor looks up a constructor under a lock on an
 * AtomicBoolean flag that remembers a missing class.
 */
package com.allevia.quran;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.ads.zzaa;
import com.google.android.gms.internal.ads.zzasj;
import com.google.android.gms.internal.ads.zzdiq;
import com.google.android.gms.internal.ads.zzdr;
import com.google.android.gms.internal.ads.zzeam;
import com.google.android.gms.internal.ads.zzebs;
import com.google.android.gms.internal.ads.zzfd;
import com.google.android.gms.internal.ads.zzfik;
import com.google.android.gms.internal.ads.zzfiz;
import com.google.android.gms.internal.ads.zzfjg;
import com.google.android.gms.internal.ads.zzfta;
import com.google.android.gms.internal.ads.zzgae;
import com.google.android.gms.internal.ads.zzkp;
import com.google.android.gms.internal.ads.zzm;
import com.google.android.gms.internal.ads.zzmq;
import com.google.android.gms.internal.ads.zzyz;
import com.google.android.gms.internal.ads.zzzg;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each constructor stores different types in ListAyaRanage and ListAya, and every method casts
 * them back. A method works only on an instance built by the matching constructor: the no-arg one
 * for buildSuraList, the zzyz one for createExtractor, and the two-object ones for the callbacks.
 */
public final class LnaguageClass implements zzdiq, zzgae, OnCompleteListener, zzdr {
    /**
     * Chooses the branch in zza_4: 2 takes the string pair, and any other value takes the
     * report/throwable pair. The no-arg constructor sets 0 and the zzyz constructor sets 7, so
     * instances from those two take the default branch.
     */
    public final int classId;
    /**
     * Holds the AuthorClass output list for buildSuraList, the registry for onComplete, the zzyz
     * for createExtractor, or the first captured value for the callbacks.
     */
    public Object ListAyaRanage;
    /**
     * The reference is final but its contents are not: buildSuraList clears and refills the list,
     * and createExtractor flips the flag inside it.
     */
    public final Object ListAya;


    /**
     * Argument order is the reverse of the other two-object constructor: here the first argument
     * lands in ListAya, not in ListAyaRanage.
     */
    public LnaguageClass(Binder primary, Object secondary, int id)
    {
        this.classId=id;
        this.ListAya=primary;
        this.ListAyaRanage=secondary;
    }

    /**
     * The first argument goes to ListAyaRanage and the second to ListAya, which is the pairing
     * that onComplete, zza_4, zza and zzb cast back.
     */
    public LnaguageClass(Object secondary, Object primary, int id)
    {
        this.classId=id;
        this.ListAyaRanage=secondary;
        this.ListAya=primary;
    }

    /**
     * The flag starts false, so the first createExtractor call tries the constructor lookup.
     */
    public LnaguageClass(zzyz extensionLoader)
    {
        this.classId=7;
        this.ListAyaRanage=extensionLoader;
        this.ListAya=new AtomicBoolean(false);
    }

    /**
     * classId 0 with two empty lists is the state buildSuraList needs; any other constructor makes
     * its casts fail.
     */
    public LnaguageClass()
    {
        this.classId=0;
        this.ListAyaRanage=new ArrayList<AuthorClass>();
        this.ListAya=new ArrayList<AyaClass>();
    }


    /**
     * Static, so it works on whatever list it is given; each call appends one AyaClass built from
     * the index, Arabic name and English name, with no duplicate check.
     */
    public static void addAya(String suraIndex, String arabicName, String englishName, ArrayList<AyaClass> Ayas) {
           AyaClass aya=new AyaClass(suraIndex,arabicName,englishName);
           Ayas.add(aya);
    }

    /**
     * The method clears and refills both lists on every call. It then turns the sura numbers into
     * AuthorClass entries, local when the mp3 exists under SdCard plus RecitesServer and remote
     * under ReciteWebLink otherwise. The arguments are replaced by stored preferences only when
     * reading them throws.
     */
    public final ArrayList<AuthorClass> buildSuraList(Context context, String RecitesServer, String SuraList, String SdCard, String ReciteWebLink)
    {
        ((ArrayList<AyaClass>) this.ListAya).clear();

        // Entries are appended strictly in sura order, so list position i holds sura i+1; the
        // lookup below relies on this, and inserting or dropping one line would shift every later
        // lookup. The 114 entries make 1 to 114 the only accepted numbers.
        addAya("001"," الفاتحة", "1. Al-Fatihah (The Opening)", (ArrayList<AyaClass>) this.ListAya);

          addAya("002","البقرة", "2. Al-Baqarah (The Cow)", (ArrayList<AyaClass>) this.ListAya);
         addAya("003","ال عمران ", "3. Al-Imran (The Family Of Imran)" , (ArrayList<AyaClass>) this.ListAya );
        addAya("004","النساء", "4. an-Nisa' (Women)", (ArrayList<AyaClass>) this.ListAya );
        addAya("005"," المائدة", "5. Al-Ma'idah (The Food)", (ArrayList<AyaClass>) this.ListAya );
        addAya("006"," الانعام", "6. Al-An`am (The Cattle)", (ArrayList<AyaClass>) this.ListAya );
        addAya("007"," الأعراف", "7. Al-A`raf (The Elevated Places)", (ArrayList<AyaClass>) this.ListAya );
        addAya("008"," الأنفال", "8. Al-Anfal (The Spoils Of War)", (ArrayList<AyaClass>) this.ListAya );
      addAya("009"," التوبة ", "9. at-Taubah (Repentance)", (ArrayList<AyaClass>) this.ListAya );
       addAya("010"," يونس", "10. Yunus (Jonah)", (ArrayList<AyaClass>) this.ListAya );
       addAya("011"," هود", "11. Hud (Hud)", (ArrayList<AyaClass>) this.ListAya );
         addAya("012"," يوسف", "12. Yusuf (Joseph)", (ArrayList<AyaClass>) this.ListAya );
       addAya("013"," الرعد", "13. ar-Ra`d (The Thunder)", (ArrayList<AyaClass>) this.ListAya );
       addAya("014"," إبراهيم", "14. Ibrahim (Abraham)", (ArrayList<AyaClass>) this.ListAya );
       addAya("015"," الحجر", "15. Al-Hijr (The Rock)", (ArrayList<AyaClass>) this.ListAya );
       addAya("016"," النحل", "16. an-Nahl (The Bee)", (ArrayList<AyaClass>) this.ListAya );
       addAya("017"," الإسراء", "17. Al-Isra (The Night Journey)", (ArrayList<AyaClass>) this.ListAya );
       addAya("018"," الكهف", "18. Al-Kahf (The Cave)", (ArrayList<AyaClass>) this.ListAya );
       addAya("019"," مريم", "19. Maryam (Mary)", (ArrayList<AyaClass>) this.ListAya );
       addAya("020"," طه", "20. Ta Ha (Ta Ha)", (ArrayList<AyaClass>) this.ListAya );
       addAya("021"," الأنبياء", "21. Al-Anbiya' (The Prophets)", (ArrayList<AyaClass>) this.ListAya );
       addAya("022"," الحج", "22. Al-Hajj (The Pilgrimage)", (ArrayList<AyaClass>) this.ListAya );
       addAya("023"," المؤمنون", "23. Al-Mu'minun (The Believers)", (ArrayList<AyaClass>) this.ListAya );
       addAya("024"," النّور", "24. an-Nur (The Light)", (ArrayList<AyaClass>) this.ListAya );
       addAya("025","  الفرقان ", "25. Al-Furqan (The Criterion)", (ArrayList<AyaClass>) this.ListAya );
       addAya("026","  الشعراء ", "26. ash-Shu`ara' (The Poets)", (ArrayList<AyaClass>) this.ListAya );
       addAya("027"," النّمل", "27. an-Naml (The Ant)", (ArrayList<AyaClass>) this.ListAya );
       addAya("028"," القصص", "28. Al-Qasas (The Narrative)", (ArrayList<AyaClass>) this.ListAya );
       addAya("029"," العنكبوت", "29. Al-`Ankabut (The Spider)", (ArrayList<AyaClass>) this.ListAya );
       addAya("030"," الرّوم", "30. ar-Rum (The Romans)", (ArrayList<AyaClass>) this.ListAya );
       addAya("031"," لقمان", "31. Luqman (Lukman)" , (ArrayList<AyaClass>) this.ListAya );
       addAya("032"," السجدة", "32. as-Sajdah (The Adoration)", (ArrayList<AyaClass>) this.ListAya );
       addAya("033"," الأحزاب", "33. Al-Ahzab (The Allies)", (ArrayList<AyaClass>) this.ListAya );
       addAya("034"," سبأ", "34. Saba' (Sheba)", (ArrayList<AyaClass>) this.ListAya );
       addAya("035"," فاطر", "35. Fatir (The Creator)", (ArrayList<AyaClass>) this.ListAya );
       addAya("036"," يس", "36. Ya Sin (Ya Sin)", (ArrayList<AyaClass>) this.ListAya );
       addAya("037"," الصافات", "37. as-Saffat (The Rangers)", (ArrayList<AyaClass>) this.ListAya );
       addAya("038"," ص", "38. Sad (Sad)", (ArrayList<AyaClass>) this.ListAya );
       addAya("039"," الزمر", "39. az-Zumar (The Companies)", (ArrayList<AyaClass>) this.ListAya );
      addAya("040"," غافر", "40. Ghafir (The Forgiving One)", (ArrayList<AyaClass>) this.ListAya );
      addAya("041"," فصّلت", "41. Fussilat (Revelations Well Expounded)", (ArrayList<AyaClass>) this.ListAya );
       addAya("042"," الشورى", "42. ash-Shura (The Counsel)", (ArrayList<AyaClass>) this.ListAya );
      addAya("043"," الزخرف", "43. az-Zukhruf (The Embellishment)", (ArrayList<AyaClass>) this.ListAya );
       addAya("044"," الدّخان", "44. ad-Dukhan (The Evident Smoke)", (ArrayList<AyaClass>) this.ListAya );
      addAya("045"," الجاثية", "45. Al-Jathiyah (The Kneeling)", (ArrayList<AyaClass>) this.ListAya );
      addAya("046"," الأحقاف", "46. Al-Ahqaf (The Sandhills)", (ArrayList<AyaClass>) this.ListAya );
      addAya("047"," محمد", "47. Muhammad (Muhammad)", (ArrayList<AyaClass>) this.ListAya );
       addAya("048"," الفتح", "48. Al-Fath (The Victory)", (ArrayList<AyaClass>) this.ListAya );
      addAya("049"," الحجرات", "49. Al-Hujurat (The Chambers)", (ArrayList<AyaClass>) this.ListAya );
      addAya("050"," ق", "50. Qaf (Qaf)", (ArrayList<AyaClass>) this.ListAya );
     addAya("051"," الذاريات", "51. ad-Dhariyat (The Scatterers)", (ArrayList<AyaClass>) this.ListAya );
      addAya("052"," الطور", "52. at-Tur (The Mountain)", (ArrayList<AyaClass>) this.ListAya );
      addAya("053"," النجم", "53. an-Najm (The Star)", (ArrayList<AyaClass>) this.ListAya );
       addAya("054"," القمر", "54. Al-Qamar (The Moon)", (ArrayList<AyaClass>) this.ListAya );
       addAya("055"," الرحمن", "55. ar-Rahman (The Merciful)", (ArrayList<AyaClass>) this.ListAya );
     addAya("056"," الواقعة", "56. Al-Waqi`ah (That Which is Coming)", (ArrayList<AyaClass>) this.ListAya );
      addAya("057"," الحديد", "57. Al-Hadid (The Iron)", (ArrayList<AyaClass>) this.ListAya );
       addAya("058"," المجادلة", "58. Al-Mujadilah (She Who Pleaded)", (ArrayList<AyaClass>) this.ListAya );
      addAya("059"," الحشر", "59. Al-Hashr (The Exile)", (ArrayList<AyaClass>) this.ListAya );
       addAya("060"," الممتحنة", "60. Al-Mumtahanah (She Who is Tested)", (ArrayList<AyaClass>) this.ListAya );
      addAya("061"," الصف", "61. as-Saff (The Ranks)", (ArrayList<AyaClass>) this.ListAya );
       addAya("062"," الجمعة", "62. Al-Jumu`ah (Day of Congregation)", (ArrayList<AyaClass>) this.ListAya );
       addAya("063"," المنافقون", "63. Al-Munafiqun (The Hypocrites)", (ArrayList<AyaClass>) this.ListAya );
      addAya("064"," التغابن", "64. at-Taghabun (The Cheating)", (ArrayList<AyaClass>) this.ListAya );
       addAya("065"," الطلاق", "65. at-Talaq)", (ArrayList<AyaClass>) this.ListAya );
       addAya("066"," التحريم", "66. at-Tahrim (The Prohibition)", (ArrayList<AyaClass>) this.ListAya );
       addAya("067"," الملك", "67. Al-Mulk (The Kingdom)", (ArrayList<AyaClass>) this.ListAya );
       addAya("068"," القلم", "68. Al-Qalam (The Pen)", (ArrayList<AyaClass>) this.ListAya );
       addAya("069"," الحاقة", "69. Al-Haqqah (The Inevitable)", (ArrayList<AyaClass>) this.ListAya );
       addAya("070"," المعارج", "70. Al-Ma`arij (The Ladders)", (ArrayList<AyaClass>) this.ListAya );
       addAya("071"," نوح", "71. Nuh (Noah)", (ArrayList<AyaClass>) this.ListAya );
       addAya("072"," الجن", "72. Al-Jinn (The Jinn)", (ArrayList<AyaClass>) this.ListAya );
       addAya("073"," المزّمّل", "73. Al-Muzammil (The Mantled One)", (ArrayList<AyaClass>) this.ListAya );
       addAya("074"," المدّثر", "74. Al-Mudathir (The Clothed One)", (ArrayList<AyaClass>) this.ListAya );
       addAya("075"," القيامة", "75. Al-Qiyamah (The Resurrection)", (ArrayList<AyaClass>) this.ListAya );
       addAya("076"," الإنسان", "76. Al-Insane (The Man)", (ArrayList<AyaClass>) this.ListAya );
       addAya("077"," المرسلات", "77. Al-Mursalat (The Emissaries)", (ArrayList<AyaClass>) this.ListAya );
       addAya("078"," النبأ", "78. an-Naba' (The Tidings)", (ArrayList<AyaClass>) this.ListAya );
       addAya("079"," النازعات", "79. an-Nazi`at (Those Who Pull Out)", (ArrayList<AyaClass>) this.ListAya );
       addAya("080"," عبس", "80. `Abasa (He Frowned)", (ArrayList<AyaClass>) this.ListAya );
       addAya("081"," التكوير", "81. at-Takwir (The Cessation)", (ArrayList<AyaClass>) this.ListAya );
       addAya("082"," الإنفطار", "82. Al-Infitar (The Cleaving Asunder)", (ArrayList<AyaClass>) this.ListAya );
       addAya("083"," المطفّفين", "83. Al-Mutaffifeen (The Defrauders)", (ArrayList<AyaClass>) this.ListAya );
       addAya("084"," الإنشقاق", "84. Al-Inshiqaq (The Rending)", (ArrayList<AyaClass>) this.ListAya );
       addAya("085"," البروج", "85. Al-Buruj (the Constellations)", (ArrayList<AyaClass>) this.ListAya );
       addAya("086"," الطارق", "86. at-Tariq (The Night-Comer)", (ArrayList<AyaClass>) this.ListAya );
       addAya("087"," الأعلى", "87. Al-A`la (The Most High)", (ArrayList<AyaClass>) this.ListAya );
       addAya("088"," الغاشية", "88. Al-Ghashiya (Overwhelming Calamity)", (ArrayList<AyaClass>) this.ListAya );
       addAya("089"," الفجر", "89. Al-Fajr (The Dawn)", (ArrayList<AyaClass>) this.ListAya );
       addAya("090"," البلد", "90. Al-Balad (The City)", (ArrayList<AyaClass>) this.ListAya );
       addAya("091"," الشمس", "91. ash-Shams (The Sun)", (ArrayList<AyaClass>) this.ListAya );
       addAya("092"," الليل", "92. Al-Layl (The Night)", (ArrayList<AyaClass>) this.ListAya );
       addAya("093"," الضحى", "93. ad-Duha (The Early Hours)", (ArrayList<AyaClass>) this.ListAya );
       addAya("094"," الشرح", "94. ash-Sharh (The Expansion)", (ArrayList<AyaClass>) this.ListAya );
       addAya("095"," التين", "95. at-Tin (The Fig)", (ArrayList<AyaClass>) this.ListAya );
       addAya("096"," العلق", "96. Al-`Alaq (The Clot)", (ArrayList<AyaClass>) this.ListAya );
       addAya("097"," القدر", "97. Al-qadr (The Majesty)", (ArrayList<AyaClass>) this.ListAya );
       addAya("098"," البينة", "98. Al-Bayyinah (The Proof)", (ArrayList<AyaClass>) this.ListAya );
       addAya("099"," الزلزلة", "99. Az-Zalzala (The Shaking)", (ArrayList<AyaClass>) this.ListAya );
       addAya("100"," العاديات", "100. Al-`Adiyat (The Assaulters)", (ArrayList<AyaClass>) this.ListAya );
       addAya("101"," القارعة", "101. Al-Qari`ah (The Terrible Calamity)", (ArrayList<AyaClass>) this.ListAya );
       addAya("102"," التكاثر", "102. at-Takathur (Worldly Gain)", (ArrayList<AyaClass>) this.ListAya );
       addAya("103"," العصر", "103. Al-`Asr (Time)", (ArrayList<AyaClass>) this.ListAya );
     addAya("104"," الهمزة", "104. Al-Humazah (The Slanderer)", (ArrayList<AyaClass>) this.ListAya );
       addAya("105"," الفيل", "105. Al-Fil (The Elephant)", (ArrayList<AyaClass>) this.ListAya );
       addAya("106"," قريش", "106. Quraish (The Quraish)", (ArrayList<AyaClass>) this.ListAya );
      addAya("107"," الماعون", "107. Al-Ma`un (The Daily Necessaries)", (ArrayList<AyaClass>) this.ListAya );
       addAya("108"," الكوثر", "108. Al-Kauthar (Abundance)", (ArrayList<AyaClass>) this.ListAya );
      addAya("109"," الكافرون", "109. Al-Kafirun (The Unbelievers)", (ArrayList<AyaClass>) this.ListAya );
      addAya("110"," النصر", "110. an-Nasr (The Help)", (ArrayList<AyaClass>) this.ListAya );
       addAya("111"," المسد", "111. Al-Masad (The Palm Fibre)", (ArrayList<AyaClass>) this.ListAya );
      addAya("112"," الإخلاص", "112. Al-Ikhlas (The Unity)", (ArrayList<AyaClass>) this.ListAya );
      addAya("113"," الفلق", "113. Al-Falaq (The Daybreak)", (ArrayList<AyaClass>) this.ListAya );
       addAya("114"," النّاس", "114. an-Nas (The Men)", (ArrayList<AyaClass>) this.ListAya );

        ((ArrayList<AuthorClass>) this.ListAyaRanage).clear();

        // Both branches below assign items, so the loop always gets a list unless the preference
        // fallback itself throws.
        List<String> items = null;

        String sdcardpath = "";
        String RecitesName = "";
        String WebLink = "";
        // If SuraList is null, split throws before the other three assignments run, and the catch
        // then takes all four values from preferences. In that case the SdCard, RecitesServer and
        // ReciteWebLink arguments are ignored even if they were non-null.
        try {
            // The pattern splits on commas and eats the spaces around them, but not spaces at the
            // ends: " 1 , 2,3" gives " 1", "2", "3". The leading space makes parseInt fail on "
            // 1", so only suras 2 and 3 are kept.
            items = Arrays.asList(SuraList.split("\\s*,\\s*"));
            sdcardpath = SdCard;
            RecitesName = RecitesServer;
            WebLink = ReciteWebLink;

        } catch (Exception ex1) {
            // Fall back to the stored settings when the arguments are unusable
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // All four keys default to "", so a missing "Suralist" splits to a single empty item,
            // which fails to parse and yields an empty result.
            String storedSuraList = prefs.getString("Suralist", "");
            RecitesName = prefs.getString("RecitesName", "");
            sdcardpath = prefs.getString("SDPath", "");
            WebLink = prefs.getString("Web_link", "");
            items = Arrays.asList(storedSuraList.split("\\s*,\\s*"));

        }

        // Input order is kept and duplicates are not removed: "2,2" produces two identical
        // entries.
        for (String suraNumber : items) {
            try {
                // Converts a 1-based number to an index: "2" reads position 1 (Al-Baqarah). "0" or
                // "115" throws IndexOutOfBoundsException and "abc" throws NumberFormatException;
                // the catch below skips each of these entries.
                AyaClass sura = ((ArrayList<AyaClass>) this.ListAya).get(Integer.parseInt(suraNumber) - 1);
                // No separator is added between sdcardpath and RecitesName, so sdcardpath must end
                // with one. For example, "/sdcard/Quran/" + "Reciter" gives
                // "/sdcard/Quran/Reciter/002.mp3" for sura 2.
                String path = sdcardpath + RecitesName + "/" + sura.SuraIndex + ".mp3";
                // A true flag marks a file found on the device; existence is checked once here and
                // is not rechecked later.
                if (new File(path).exists()) {
                    ((ArrayList<AuthorClass>) this.ListAyaRanage).add(new AuthorClass(sura.SuraIndex, sura.SuraArabic, sura.SuraEnglish, true, path));
                } else {
                    // Same file name built under WebLink, e.g. WebLink + "/002.mp3", with the flag
                    // set to false so the entry is treated as remote.
                    path = WebLink + "/" + sura.SuraIndex + ".mp3";

                    ((ArrayList<AuthorClass>) this.ListAyaRanage).add(new AuthorClass(sura.SuraIndex, sura.SuraArabic, sura.SuraEnglish, false, path));

                }

            } catch (Exception ex) {
                // Invalid sura entries are skipped
            }

        }
        // Returns the list object stored in the field rather than a copy, so a later call on this
        // instance clears and refills the list a caller is still holding.
        return (ArrayList<AuthorClass>) this.ListAyaRanage;
    }



    /**
     * Needs the two-object constructor with the registry first and the TaskCompletionSource
     * second. The completed task itself is not read; completion only takes this source out of
     * registry.zzf.
     */
    @Override
    public final void onComplete(Task task) {
        zzfta registry = (zzfta) this.ListAyaRanage;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.ListAya;
        // Removal happens while holding registry.zzg, so it cannot run at the same time as other
        // code that locks that object while using zzf.
        synchronized (registry.zzg) {
           {

                    registry.zzf.remove(taskCompletionSource);
                }
            }
    }

    /**
     * Which pair of casts runs depends on classId, so the stored types must match the id given at
     * construction. A mismatch surfaces here as a ClassCastException.
     */
    @Override
    public final void zza_4(Object obj) {
        switch (this.classId){
            // Both fields must be Strings, passed in stored order: ListAyaRanage first, ListAya
            // second.
            case 2:
                String first = (String) this.ListAyaRanage;
                String second = (String) this.ListAya;
                ((zzasj) obj).zzbv(first, second);
                return;
            // Every id other than 2 lands here, including 0 and 7. The fields must then hold a
            // zzfik and a Throwable; the zzfik's zza and zzb go out together with the throwable.
            default:
                zzfik report = (zzfik) this.ListAyaRanage;
                Throwable th = (Throwable) this.ListAya;
                ((zzfjg) obj).zzbI((zzfiz) report.zza, report.zzb, th);
        }

    }

    /**
     * Combines the incoming zzaa with state.zze into a new zzfd and passes it to obj together with
     * the zzm stored in ListAya. The field order must be (zzmq, zzm).
     */
    @Override
    public final void zza(Object obj, zzaa info) {
        zzmq state = (zzmq) this.ListAyaRanage;
        ((zzkp) obj).zzi((zzm) this.ListAya, new zzfd(info, state.zze));
    }

    /**
     * Sets zzk on the incoming object before forwarding the stored String to ListAya's zzc.zzk, so
     * the flag is already true when that call runs.
     */
    @Override
    public final void zzb(Object obj) {
        ((zzeam) obj).zzk = true;
        ((zzebs) this.ListAya).zzc.zzk((String) this.ListAyaRanage);
    }

    /**
     * Does nothing, so a failure reported through this callback is dropped.
     */
    @Override
    public final void zza(Throwable th) {
    }

    /**
     * Returns null when the extension class is missing, whether it was found missing now or on an
     * earlier call. Otherwise it returns a new instance built from args. Only valid on an instance
     * from the zzyz constructor.
     */
    public final zzzg createExtractor(Object... args) {
        Constructor constructor = null;
        // Locking on the flag object means only one thread at a time checks the flag and runs the
        // lookup. Once the flag is true, every later call skips the lookup and returns null.
        synchronized ((AtomicBoolean) this.ListAya) {
            if (!((AtomicBoolean) this.ListAya).get()) {
                try {
                    // The constructor is kept only in a local variable, so each call while the
                    // flag is false repeats this lookup.
                    constructor = ((zzyz) this.ListAyaRanage).zza();

                } catch (ClassNotFoundException e) {

                    ((AtomicBoolean) this.ListAya).set(true);

                } catch (Exception e2) {
                    // Any other failure is rethrown, and the flag stays false, so the next call
                    // tries the lookup again.
                    throw new RuntimeException("Error instantiating extension", e2);
                }
            }
        }
        // Also reached when the flag was already set, or when zza returned null without throwing.
        if (constructor == null) {
            return null;
        }
        // Construction runs after the lock is released, so a slow or failing constructor does not
        // block other callers' flag checks.
        try {
            return (zzzg) constructor.newInstance(args);
        } catch (Exception e3) {
            // Wraps every construction failure, such as wrong argument count or types, or an
            // exception thrown inside the constructor, so callers see a single unchecked exception
            // type.
            throw new IllegalStateException("Unexpected error creating extractor", e3);
        }
    }


}
