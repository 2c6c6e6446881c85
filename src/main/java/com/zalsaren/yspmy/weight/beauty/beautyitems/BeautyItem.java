/*
 * Builds three fixed catalogues of adjustable settings as lists of BeautyItem records: one of skin
 * rows, one of face-shape rows and one of filter rows, marked with category 0, 1 and 2. Each
 * static factory creates fresh objects and fills in the display name, icon resources, category and
 * configKey. It then loads the row's current level through SharedPrefsUtil.getFloat under
 * "XX_NODE", passing defaultValue as the last argument. Within a row, configKey and defaultValue
 * must be assigned before that read, and for filter rows tag must be assigned before configKey is
 * built from it. The factories share no state: each call returns a new list filled from whatever
 * the store holds at that moment.
 */
package com.zalsaren.yspmy.weight.beauty.beautyitems;

import com.zalsaren.yspmy.R;
import com.zalsaren.yspmy.util.share.SharedPrefsUtil;
import com.zalsaren.yspmy.yea.YAApp;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain mutable record for one setting. It has no constructor logic and no validation. The
 * factories below assign its public fields one at a time, so an instance is complete only once its
 * block reaches list.add. Callers that hold a returned list can change any field, and every other
 * holder of the same object sees that change.
 */
public class BeautyItem {
    /**
     * Holds a view-id resource from R.id. The id is unique within skinItems and within faceItems.
     * Every filter row gets the same R.id.face_quheiyanquan, which the last skin row also uses, so
     * code that must tell filters apart has to rely on tag or configKey instead.
     */
    public int itemId;
    /**
     * Literal display text. No two rows within one list share a name, and the text plays no part
     * in building a key.
     */
    public String name;
    /**
     * The level read from the store when the object is built. Nothing in this class writes it
     * back, so a later change to this field stays in memory unless other code saves it under
     * configKey. The defaults passed for it here range from 0 to 0.8.
     */
    public float value;
    /**
     * Only filterItems sets this, and there it becomes the suffix of configKey. Skin and face rows
     * leave it null, which toString prints as tag='null'.
     */
    public String tag;
    /**
     * Drawable for the unselected state. This is the only icon that filter rows set.
     */
    public int iconId;
    /**
     * Drawable for the selected state, set together with iconId on skin and face rows. Filter rows
     * never assign it, so on those rows it keeps the int default of 0.
     */
    public int selectedIconId;
    /**
     * Only the first row of skinItems and the first row of faceItems are built with true. Every
     * other row, including all filter rows, starts false, so a fresh filter list has no row
     * checked.
     */
    public boolean checked;
    public int category;//0 为皮肤美化，1为美型，2为滤镜
    /**
     * The key under which this row's level is read. Skin and face rows use fixed literals such as
     * sBlurLevel. Filter rows build it as "FilterLevel_" plus tag, so the tag ziran1 gives
     * FilterLevel_ziran1. All keys across the three lists differ, so no two rows read the same
     * stored level.
     */
    public String configKey;
    /**
     * Passed as the last argument of getFloat when value is loaded. It stays on the object
     * afterwards as a separate field, so a later change to value does not touch it.
     */
    public float defaultValue;

    /**
     * Builds a debug string from six fields: itemId, name, value, tag, iconId and checked. Three
     * of them are printed under other labels: id, drawableId and isCheck. Category, configKey,
     * defaultValue and selectedIconId are left out. For the first skin row, if getFloat gave back
     * its 0.7 argument, the string would show that row's name, value=0.7, tag='null' and
     * isCheck=true.
     */
    @Override
    public String toString() {
        // The single quotes around name and tag are literal characters in the output, so an empty
        // name prints as name=''.
        return "MyBeautyEnity{" +
                "id=" + itemId +
                ", name='" + name + '\'' +
                ", value=" + value +
                ", tag='" + tag + '\'' +
                ", drawableId=" + iconId +
                ", isCheck=" + checked +
                '}';
    }

    /**
     * Returns a new ArrayList of eight category-0 rows in a fixed order, with only the first row
     * checked. Every block follows the same steps: create the object, set the display fields, set
     * category, set configKey and defaultValue, read the stored level, then add. Because the list
     * is new on each call, a caller may reorder it or add to it without affecting later calls.
     */
    public static List<BeautyItem> skinItems(){
        List<BeautyItem> list =  new ArrayList<>();
        // First skin row. It is the only skin row built checked, and it uses key sBlurLevel with
        // default 0.7, the highest default among the skin rows.
        BeautyItem beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.skin_jingxishamo;
        beautyEntity.name = "精细磨皮";
        // Skin and face rows pair a _nor drawable in iconId with a _press drawable in
        // selectedIconId, and each block sets the two together.
        beautyEntity.iconId = R.drawable.jzmm_nor;
        beautyEntity.selectedIconId = R.drawable.jzmm_press;
        beautyEntity.checked = true;
        beautyEntity.category = 0;
        // Skin and face keys are fixed literals. Renaming one means the read below looks under the
        // new name, and any level already stored under the old name is no longer found by this
        // code.
        beautyEntity.configKey = "sBlurLevel";
        // This is assigned before the read below. If the line moved after the read, getFloat would
        // receive the field's initial 0f instead of 0.7.
        beautyEntity.defaultValue = 0.7f;
        // Looks up the level for this row's configKey under "XX_NODE", with defaultValue as the
        // last argument. The lookup runs on every call to skinItems. Objects from an earlier call
        // keep the number they loaded, while a new call picks up whatever the store now holds.
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        // list.add keeps this reference before the local variable is rebound in the next block.
        // Reusing one variable for every row therefore leaves the earlier objects unchanged.
        list.add(beautyEntity);

        // Second skin row, keyed sColorLevel with a 0.3 default. This row and all the skin rows
        // after it start unchecked.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.skin_meibai;
        beautyEntity.name = "美白";
        beautyEntity.iconId = R.drawable.meibai_nor;
        beautyEntity.selectedIconId = R.drawable.meibai_press;
        beautyEntity.checked = false;
        beautyEntity.category = 0;
        beautyEntity.configKey = "sColorLevel";
        beautyEntity.defaultValue = 0.3f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        // sRedLevel shares the 0.3 default with sColorLevel. The keys differ, so the two stored
        // levels stay independent of each other.
        beautyEntity.itemId = R.id.skin_hongrun;
        beautyEntity.name = "红润";
        beautyEntity.iconId = R.drawable.hongrun_nor;
        beautyEntity.selectedIconId = R.drawable.hongrun_press;
        beautyEntity.checked = false;
        beautyEntity.category = 0;
        beautyEntity.configKey = "sRedLevel";
        beautyEntity.defaultValue = 0.3f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.skin_ruihua;
        beautyEntity.name = "锐化";
        beautyEntity.iconId = R.drawable.ruihua_nor;
        beautyEntity.selectedIconId = R.drawable.ruihua_press;
        beautyEntity.checked = false;
        beautyEntity.category = 0;
        beautyEntity.configKey = "sSharpen";
        // The 0.2 default for sSharpen sits between the 0.3 rows above and the 0f rows that
        // follow.
        beautyEntity.defaultValue = 0.2f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        // This row points at the same two ruihua drawables as the sSharpen row above. Editing
        // those drawables changes the icons of both rows, while their keys sEyeBright and sSharpen
        // stay separate.
        beautyEntity.itemId = R.id.skin_liangyan;
        beautyEntity.name = "亮眼";
        beautyEntity.iconId = R.drawable.ruihua_nor;
        beautyEntity.selectedIconId = R.drawable.ruihua_press;
        beautyEntity.checked = false;
        beautyEntity.category = 0;
        beautyEntity.configKey = "sEyeBright";
        // This is the first of three consecutive skin rows that pass 0f as the default:
        // sEyeBright, sToothWhiten and sMicroPouch.
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.skin_meiya;
        beautyEntity.name = "美牙";
        beautyEntity.iconId = R.drawable.meiya_nor;
        beautyEntity.selectedIconId = R.drawable.meiya_press;
        beautyEntity.checked = false;
        beautyEntity.category = 0;
        beautyEntity.configKey = "sToothWhiten";
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        // skin_quheiyanquan here and face_quheiyanquan on the next row are different ids. Only
        // face_quheiyanquan also appears in the filter list.
        beautyEntity.itemId = R.id.skin_quheiyanquan;
        beautyEntity.name = "去黑眼圈";
        beautyEntity.iconId = R.drawable.skin_eye_nor;
        beautyEntity.selectedIconId = R.drawable.skin_eye_press;
        beautyEntity.checked = false;
        beautyEntity.category = 0;
        beautyEntity.configKey = "sMicroPouch";
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        // This last skin row carries R.id.face_quheiyanquan, the same id that every filter row
        // carries, while its key sMicroNasolabialFolds is unique. A lookup by itemId across the
        // skin and filter lists would therefore match more than one object.
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "去法令纹";
        beautyEntity.iconId = R.drawable.skin_fl_nor;
        beautyEntity.selectedIconId = R.drawable.skin_fl_press;
        beautyEntity.checked = false;
        beautyEntity.category = 0;
        beautyEntity.configKey = "sMicroNasolabialFolds";
        // A 0.3 default, the same as sColorLevel and sRedLevel.
        beautyEntity.defaultValue = 0.3f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // Eight rows in the order they were added. Nothing is cached, so each call makes eight
        // store reads and creates eight new objects.
        return list;
    }

    /**
     * Returns a new list of fifteen category-1 rows, built with the same block steps as skinItems,
     * and again only the first row is checked. Defaults vary by key. The first five rows, from
     * sCheekThinning to sEyeEnlarging, pass 0.8. sIntensityChin and sIntensityForehead pass 0.3.
     * sMicroEyeSpace passes 0.7, and sMicroCanthus and sMicroSmile pass 0f. The other five rows
     * pass 0.5.
     */
    public static List<BeautyItem> faceItems(){
        List<BeautyItem> list = new ArrayList<>();
        BeautyItem beautyEntity = new BeautyItem();
        // First face row. It is the only face row built checked, with key sCheekThinning and
        // default 0.8.
        beautyEntity.itemId = R.id.face_shouliancheng;
        beautyEntity.name = "瘦脸";
        beautyEntity.iconId = R.drawable.shoulian_nor;
        beautyEntity.selectedIconId = R.drawable.shoulian_press;
        beautyEntity.checked = true;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sCheekThinning";
        // 0.8 is the highest default in the face list, and the first five rows all share it.
        beautyEntity.defaultValue = 0.8f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        // This block differs from the one above only in its id, icons, name and key. Category,
        // checked and default are the same.
        beautyEntity.itemId = R.id.face_Vlian;
        beautyEntity.name = "V脸";
        beautyEntity.iconId = R.drawable.face_v_nor;
        beautyEntity.selectedIconId = R.drawable.face_v_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sCheekV";
        beautyEntity.defaultValue = 0.8f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_zhailian;
        beautyEntity.name = "窄脸";
        beautyEntity.iconId = R.drawable.face_zhailian_nor;
        beautyEntity.selectedIconId = R.drawable.face_zhailian_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sCheekNarrow";
        beautyEntity.defaultValue = 0.8f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_xiaolian;
        beautyEntity.name = "小脸";
        beautyEntity.iconId = R.drawable.face_small_nor;
        beautyEntity.selectedIconId = R.drawable.face_small_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sCheekSmall";
        beautyEntity.defaultValue = 0.8f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_dayan;
        beautyEntity.name = "大眼";
        beautyEntity.iconId = R.drawable.face_bigeye_nor;
        beautyEntity.selectedIconId = R.drawable.face_bigeye_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sEyeEnlarging";
        // This is the last of the five 0.8 rows, and the next two drop to 0.3.
        beautyEntity.defaultValue = 0.8f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_xiaba;
        beautyEntity.name = "下巴";
        beautyEntity.iconId = R.drawable.face_xiaba_nor;
        beautyEntity.selectedIconId = R.drawable.face_xiaba_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        // sIntensityChin and the sIntensityForehead row after it both pass 0.3.
        beautyEntity.configKey = "sIntensityChin";
        beautyEntity.defaultValue = 0.3f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_etou;
        beautyEntity.name = "额头";
        beautyEntity.iconId = R.drawable.face_etou_nor;
        beautyEntity.selectedIconId = R.drawable.face_etou_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sIntensityForehead";
        beautyEntity.defaultValue = 0.3f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_shoubi;
        beautyEntity.name = "瘦鼻";
        beautyEntity.iconId = R.drawable.face_shoubi_nor;
        beautyEntity.selectedIconId = R.drawable.face_shoubi_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        // The sIntensityNose row and the sIntensityMouth row after it both pass 0.5.
        beautyEntity.configKey = "sIntensityNose";
        beautyEntity.defaultValue = 0.5f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_zuixing;
        beautyEntity.name = "嘴型";
        beautyEntity.iconId = R.drawable.face_zuixing_nor;
        beautyEntity.selectedIconId = R.drawable.face_zuixing_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sIntensityMouth";
        beautyEntity.defaultValue = 0.5f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        // This row and the two after it take drawables named skin_eye_*, yet they sit in the face
        // list with category 1. The category number, not the resource name, is what marks the
        // group a row belongs to.
        beautyEntity.itemId = R.id.face_miyan_kaiyanjiao;
        beautyEntity.name = "开眼角";
        beautyEntity.iconId = R.drawable.skin_eye_kyj_nor;
        beautyEntity.selectedIconId = R.drawable.skin_eye_kyj_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sMicroCanthus";
        // A 0f default, matching sMicroSmile at the end of this list.
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_miyan_yandiao;
        beautyEntity.name = "眼距";
        beautyEntity.iconId = R.drawable.skin_eye_yj_nor;
        beautyEntity.selectedIconId = R.drawable.skin_eye_yj_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sMicroEyeSpace";
        // 0.7 is the only face default of this size.
        beautyEntity.defaultValue = 0.7f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_miyan_yanjiao;
        beautyEntity.name = "眼睛角度";
        beautyEntity.iconId = R.drawable.skin_eye_xz_nor;
        beautyEntity.selectedIconId = R.drawable.skin_eye_xz_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sMicroEyeRotate";
        // sMicroEyeRotate, and sMicroLongNose and sMicroPhiltrum after it, all pass 0.5.
        beautyEntity.defaultValue = 0.5f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_changbi;
        beautyEntity.name = "长鼻";
        beautyEntity.iconId = R.drawable.skin_bi_nor;
        beautyEntity.selectedIconId = R.drawable.skin_bi_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sMicroLongNose";
        beautyEntity.defaultValue = 0.5f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_suorenzhong;
        beautyEntity.name = "缩人中";
        beautyEntity.iconId = R.drawable.skin_zrz_nor;
        beautyEntity.selectedIconId = R.drawable.skin_zrz_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sMicroPhiltrum";
        beautyEntity.defaultValue = 0.5f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        // Last face row. Its key is sMicroSmile, and its default 0f is the same as sMicroCanthus.
        beautyEntity.itemId = R.id.face_weixiaokouao;
        beautyEntity.name = "微笑嘴角";
        beautyEntity.iconId = R.drawable.skin_wxzj_nor;
        beautyEntity.selectedIconId = R.drawable.skin_wxzj_press;
        beautyEntity.checked = false;
        beautyEntity.category = 1;
        beautyEntity.configKey = "sMicroSmile";
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // Fifteen rows in the order they were added, each freshly read from the store.
        return list;
    }

    /**
     * Returns a new list of 63 category-2 rows grouped by tag family, in the order they are added:
     * eight ziran, eight zhiganhui, eight mitao, seven bailiang, seven fennen, seven lengsediao,
     * two nuansediao, eight gexing, four xiaoqingxin and four heibai. Every row has defaultValue
     * 0, checked false and the same itemId, and none sets selectedIconId. Each key is
     * "FilterLevel_" plus the tag, so tag is the only per-row identity besides name and iconId.
     */
    public static List<BeautyItem> filterItems(){
        List<BeautyItem> list = new ArrayList<>();
        BeautyItem beautyEntity = new BeautyItem();
        // All filter rows carry this same resource id, so itemId cannot tell them apart. tag and
        // configKey can.
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "自然 1";
        beautyEntity.iconId = R.drawable.af_ziran_1;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        // Every tag is a lower-case word followed by a number, and it becomes the key suffix
        // exactly as written.
        beautyEntity.tag = "ziran1";
        // The tag is concatenated as it stands at this point. If tag were still null here, the key
        // would come out as FilterLevel_null, and every such row would then read one shared level.
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        // Reads the level stored under the key built just above, with 0f as the last argument.
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        // Name and tag are separate literals. Changing the number in one does not change the
        // other, and only the tag reaches the key.
        beautyEntity.name = "自然 2";
        beautyEntity.iconId = R.drawable.af_ziran_2;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "ziran2";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        // The key here is FilterLevel_ziran2.
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "自然 3";
        beautyEntity.iconId = R.drawable.af_ziran_3;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "ziran3";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "自然 4";
        beautyEntity.iconId = R.drawable.af_ziran_4;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "ziran4";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "自然 5";
        // Each tagged row assigns the tag ahead of configKey. This order is what puts the tag into
        // the key, because the string concatenation copies tag's current value.
        beautyEntity.tag = "ziran5";
        beautyEntity.iconId = R.drawable.af_ziran_5;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        // In this block defaultValue is set after configKey, whereas the earlier blocks set it
        // first. Either order gives the same object, as long as both lines come before the
        // getFloat call.
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "自然 6";
        beautyEntity.tag = "ziran6";
        beautyEntity.iconId = R.drawable.af_ziran_6;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        // The tag sits right after name in this block. Its position does not matter as long as it
        // comes before the configKey line.
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "自然 7";
        beautyEntity.tag = "ziran7";
        beautyEntity.iconId = R.drawable.af_ziran_7;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "自然 8";
        beautyEntity.tag = "ziran8";
        beautyEntity.iconId = R.drawable.af_ziran_8;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // Start of the eight zhiganhui rows. Their icons use the gf_ prefix, where the ziran rows
        // use af_.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "质感灰 1";
        beautyEntity.tag = "zhiganhui1";
        beautyEntity.iconId = R.drawable.gf_zhiganhui_1;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        // The key here is FilterLevel_zhiganhui1.
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "质感灰 2";
        beautyEntity.tag = "zhiganhui2";
        beautyEntity.iconId = R.drawable.gf_zhiganhui_2;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "质感灰 3";
        beautyEntity.tag = "zhiganhui3";
        beautyEntity.iconId = R.drawable.gf_zhiganhui_3;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "质感灰 4";
        beautyEntity.tag = "zhiganhui4";
        beautyEntity.iconId = R.drawable.gf_zhiganhui_4;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "质感灰 5";
        beautyEntity.tag = "zhiganhui5";
        beautyEntity.iconId = R.drawable.gf_zhiganhui_5;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "质感灰 6";
        beautyEntity.tag = "zhiganhui6";
        beautyEntity.iconId = R.drawable.gf_zhiganhui_6;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "质感灰 7";
        beautyEntity.tag = "zhiganhui7";
        beautyEntity.iconId = R.drawable.gf_zhiganhui_7;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "质感灰 8";
        beautyEntity.tag = "zhiganhui8";
        beautyEntity.iconId = R.drawable.gf_zhiganhui_8;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // Start of the eight mitao rows, whose drawables are named mifen_mitao_N.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "蜜桃 1";
        beautyEntity.tag = "mitao1";
        beautyEntity.iconId = R.drawable.mifen_mitao_1;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        // The key here is FilterLevel_mitao1.
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "蜜桃 2";
        beautyEntity.tag = "mitao2";
        beautyEntity.iconId = R.drawable.mifen_mitao_2;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "蜜桃 3";
        beautyEntity.tag = "mitao3";
        beautyEntity.iconId = R.drawable.mifen_mitao_3;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "蜜桃 4";
        beautyEntity.tag = "mitao4";
        beautyEntity.iconId = R.drawable.mifen_mitao_4;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // From this row on, the blocks set defaultValue and tag after category, as the first ziran
        // rows did. The object they produce is the same as with the other order.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "蜜桃 5";
        beautyEntity.iconId = R.drawable.mifen_mitao_5;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "mitao5";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "蜜桃 6";
        beautyEntity.iconId = R.drawable.mifen_mitao_6;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "mitao6";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "蜜桃 7";
        beautyEntity.iconId = R.drawable.mifen_mitao_7;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "mitao7";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "蜜桃 8";
        beautyEntity.iconId = R.drawable.mifen_mitao_8;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "mitao8";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // Start of the bailiang rows. This family has seven entries, numbered 1 to 7 in name, tag
        // and icon.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "白亮 1";
        beautyEntity.iconId = R.drawable.mifen_bailiang_1;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "bailiang1";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "白亮 2";
        beautyEntity.iconId = R.drawable.mifen_bailiang_2;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        // 0.0f is the same float value as the 0f used in the other rows.
        beautyEntity.defaultValue = 0.0f;
        beautyEntity.tag = "bailiang2";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "白亮 3";
        beautyEntity.iconId = R.drawable.mifen_bailiang_3;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "bailiang3";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "白亮 4";
        beautyEntity.iconId = R.drawable.mifen_bailiang_4;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "bailiang4";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "白亮 5";
        beautyEntity.iconId = R.drawable.mifen_bailiang_5;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "bailiang5";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "白亮 6";
        beautyEntity.iconId = R.drawable.mifen_bailiang_6;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        // Here tag and configKey come before defaultValue. The read still receives 0f, because
        // defaultValue is assigned on the next line, before getFloat runs.
        beautyEntity.tag = "bailiang6";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "白亮 7";
        beautyEntity.iconId = R.drawable.mifen_bailiang_7;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "bailiang7";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // Start of the fennen rows. Names, tags and icons run 1, 2, 3, 5, 6, 7, 8, so this code
        // never reads a FilterLevel_fennen4 key.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "粉嫩 1";
        beautyEntity.iconId = R.drawable.mifen_fennen_1;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "fennen1";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "粉嫩 2";
        beautyEntity.iconId = R.drawable.mifen_fennen_2;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "fennen2";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "粉嫩 3";
        beautyEntity.iconId = R.drawable.mifen_fennen_3;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "fennen3";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "粉嫩 5";
        beautyEntity.iconId = R.drawable.mifen_fennen_5;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "fennen5";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "粉嫩 6";
        beautyEntity.iconId = R.drawable.mifen_fennen_6;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "fennen6";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "粉嫩 7";
        beautyEntity.iconId = R.drawable.mifen_fennen_7;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "fennen7";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "粉嫩 8";
        beautyEntity.iconId = R.drawable.mifen_fennen_8;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "fennen8";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // Start of the seven lengsediao rows. In each of these blocks the key comes from the tag
        // alone.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "冷色调 1";
        beautyEntity.iconId = R.drawable.gf_lengsediao_1;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        // Of the cool-tone filters named here (1, 2, 3, 4, 7, 8, 11), the one no other row tags,
        // so this row's level has a key of its own.
        beautyEntity.tag = "lengsediao3";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.defaultValue = 0f;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // This row's level is read under FilterLevel_lengsediao1, built only from the tag. The
        // name and the icon play no part in the key.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "冷色调 2";
        beautyEntity.iconId = R.drawable.gf_lengsediao_3;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "lengsediao1";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "冷色调 3";
        beautyEntity.iconId = R.drawable.gf_lengsediao_4;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "lengsediao2";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "冷色调 4";
        beautyEntity.iconId = R.drawable.gf_lengsediao_5;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "lengsediao4";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "冷色调 7";
        beautyEntity.iconId = R.drawable.gf_lengsediao_8;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "lengsediao7";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "冷色调 8";
        beautyEntity.iconId = R.drawable.gf_lengsediao_9;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "lengsediao8";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "冷色调 11";
        beautyEntity.iconId = R.drawable.gf_lengsediao_2;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        // lengsediao11 is the highest tag number in this family.
        beautyEntity.tag = "lengsediao11";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // Start of the two nuansediao rows, whose icons use the af_ prefix like the ziran rows.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "暖色调 1";
        beautyEntity.iconId = R.drawable.af_nuansediao_1;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "nuansediao1";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "暖色调 2";
        beautyEntity.iconId = R.drawable.af_nuansediao_2;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "nuansediao2";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // Start of the eight gexing rows. Their icons come from two drawable name patterns,
        // gexing_N and toupian_gexing_N, so a resource rename must cover both patterns.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "个性 1";
        beautyEntity.iconId = R.drawable.gexing_1;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "gexing1";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "个性 2";
        beautyEntity.iconId = R.drawable.toupian_gexing_2;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "gexing2";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "个性 3";
        beautyEntity.iconId = R.drawable.toupian_gexing_3;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "gexing3";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "个性 4";
        beautyEntity.iconId = R.drawable.toupian_gexing_4;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "gexing4";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "个性 5";
        beautyEntity.iconId = R.drawable.toupian_gexing_5;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "gexing5";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // gexing numbering skips 6, 8 and 9, in name, tag and icon alike.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "个性 7";
        beautyEntity.iconId = R.drawable.gexing_7;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "gexing7";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "个性 10";
        beautyEntity.iconId = R.drawable.gexing_10;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "gexing10";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "个性 11";
        beautyEntity.iconId = R.drawable.gexing_11;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "gexing11";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // Start of the four xiaoqingxin rows, numbered 1, 3, 4 and 6, with icons named xqx_N.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "小清新 1";
        beautyEntity.iconId = R.drawable.xqx_1;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "xiaoqingxin1";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "小清新 3";
        beautyEntity.iconId = R.drawable.xqx_3;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "xiaoqingxin3";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "小清新 4";
        beautyEntity.iconId = R.drawable.xqx_4;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "xiaoqingxin4";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "小清新 6";
        beautyEntity.iconId = R.drawable.xqx_6;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "xiaoqingxin6";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // Start of the four heibai rows, which close the list.
        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "黑白 1";
        beautyEntity.iconId = R.drawable.heibai_1;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "heibai1";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "黑白 2";
        beautyEntity.iconId = R.drawable.heibai_2;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "heibai2";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "黑白 3";
        beautyEntity.iconId = R.drawable.heibai_3;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "heibai3";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        beautyEntity = new BeautyItem();
        beautyEntity.itemId = R.id.face_quheiyanquan;
        beautyEntity.name = "黑白 4";
        beautyEntity.iconId = R.drawable.heibai_4;
        beautyEntity.checked = false;
        beautyEntity.category = 2;
        beautyEntity.defaultValue = 0f;
        beautyEntity.tag = "heibai5";
        beautyEntity.configKey = "FilterLevel_" + beautyEntity.tag;
        beautyEntity.value = SharedPrefsUtil.getFloat(YAApp.getContext(),"XX_NODE",beautyEntity.configKey, beautyEntity.defaultValue);
        list.add(beautyEntity);

        // Returns 63 rows in the order they were added. Building them makes 63 store reads on each
        // call, since nothing is cached between calls.
        return list;
    }
}
