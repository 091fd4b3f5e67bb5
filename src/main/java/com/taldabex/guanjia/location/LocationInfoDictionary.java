/*
 * Maps Chinese region names to integer codes through two static tables, one for provinces and one
 * for cities or prefecture-level areas, filled once when the class is first initialized.
 * getProvinceCode and getCityCode first try an exact key lookup. When that misses, they strip one
 * administrative suffix from the name and scan their table for the first key that contains the
 * fragment or is contained in it. Both return -1 when nothing matches and log the code they settle
 * on. The two tables use separate number spaces, so the same name can carry different codes: 重庆市
 * is 3 as a city and 22 as a province.
 */
package com.taldabex.guanjia.location;

import com.selvevio.sdk.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 定位信息字典
 */

public class LocationInfoDictionary {

    /**
     * Province-level names to codes, read by getProvinceCode. The map is public and mutable, so
     * anything put here elsewhere joins both the exact lookup and the fuzzy scan. The 40 is only
     * an initial capacity hint, not a limit.
     */
    public static Map<String, Integer> provinceCodes = new HashMap<>(40);
    /**
     * City-level names to codes, read by getCityCode. Codes are not contiguous (there is no 19, 26
     * or 34) and some are shared, e.g. 中西区 and 中西區 both map to 374, so a code cannot be turned
     * back into one unique name.
     */
    public static Map<String, Integer> cityCodes = new HashMap<>(430);

     static {
         /* 市或地区编码 */
         cityCodes.put("北京市", 1);
         cityCodes.put("无锡市", 2);
         cityCodes.put("重庆市", 3);
         cityCodes.put("沈阳市", 4);
         cityCodes.put("成都市", 5);
         cityCodes.put("宁波市", 6);
         cityCodes.put("绍兴市", 7);
         cityCodes.put("烟台市", 8);
         cityCodes.put("上海市", 9);
         cityCodes.put("青岛市", 10);
         cityCodes.put("西安市", 11);
         cityCodes.put("泉州市", 12);
         cityCodes.put("常州市", 13);
         cityCodes.put("杭州市", 14);
         cityCodes.put("厦门市", 15);
         cityCodes.put("苏州市", 16);
         cityCodes.put("石家庄市", 17);
         cityCodes.put("济南市", 18);
         cityCodes.put("大连市", 20);
         cityCodes.put("昆明市", 21);
         cityCodes.put("长沙市", 22);
         cityCodes.put("中陲", 23);
         cityCodes.put("商丘市", 24);
         cityCodes.put("平顶山市", 25);
         cityCodes.put("武汉市", 27);
         cityCodes.put("秦皇岛市", 28);
         cityCodes.put("保定市", 29);
         cityCodes.put("张家口市", 30);
         cityCodes.put("广州市", 31);
         cityCodes.put("内江市", 32);
         cityCodes.put("天津市", 33);
         cityCodes.put("唐山市", 35);
         cityCodes.put("邯郸市", 36);
         cityCodes.put("邢台市", 37);
         cityCodes.put("承德市", 38);
         cityCodes.put("沧州市", 39);
         cityCodes.put("廊坊市", 40);
         cityCodes.put("衡水市", 41);
         cityCodes.put("太原市", 42);
         cityCodes.put("大同市", 43);
         cityCodes.put("阳泉市", 44);
         cityCodes.put("长治市", 45);
         cityCodes.put("晋城市", 46);
         cityCodes.put("朔州市", 47);
         cityCodes.put("晋中市", 48);
         cityCodes.put("运城市", 49);
         cityCodes.put("忻州市", 50);
         cityCodes.put("临汾市", 51);
         cityCodes.put("吕梁市", 52);
         cityCodes.put("呼和浩特市", 53);
         cityCodes.put("包头市", 54);
         cityCodes.put("乌海市", 55);
         cityCodes.put("赤峰市", 56);
         cityCodes.put("通辽市", 57);
         cityCodes.put("鄂尔多斯市", 58);
         cityCodes.put("呼伦贝尔市", 59);
         cityCodes.put("巴彦淖尔市", 60);
         cityCodes.put("乌兰察布市", 61);
         cityCodes.put("兴安盟", 62);
         cityCodes.put("锡林郭勒盟", 63);
         cityCodes.put("阿拉善盟", 64);
         cityCodes.put("鞍山市", 65);
         cityCodes.put("抚顺市", 66);
         cityCodes.put("本溪市", 67);
         cityCodes.put("丹东市", 68);
         cityCodes.put("锦州市", 69);
         cityCodes.put("营口市", 70);
         cityCodes.put("阜新市", 71);
         cityCodes.put("辽阳市", 72);
         cityCodes.put("盘锦市", 73);
         cityCodes.put("铁岭市", 74);
         cityCodes.put("朝阳市", 75);
         cityCodes.put("葫芦岛市", 76);
         cityCodes.put("长春市", 77);
         cityCodes.put("吉林市", 78);
         cityCodes.put("四平市", 79);
         cityCodes.put("辽源市", 80);
         cityCodes.put("通化市", 81);
         cityCodes.put("白山市", 82);
         cityCodes.put("松原市", 83);
         cityCodes.put("白城市", 84);
         cityCodes.put("延边朝鲜族自治州", 85);
         cityCodes.put("哈尔滨市", 86);
         cityCodes.put("齐齐哈尔市", 87);
         cityCodes.put("鸡西市", 88);
         cityCodes.put("鹤岗市", 89);
         cityCodes.put("双鸭山市", 90);
         cityCodes.put("大庆市", 91);
         cityCodes.put("伊春市", 92);
         cityCodes.put("佳木斯市", 93);
         cityCodes.put("七台河市", 94);
         cityCodes.put("牡丹江市", 95);
         cityCodes.put("黑河市", 96);
         cityCodes.put("绥化市", 97);
         cityCodes.put("大兴安岭地区", 98);
         cityCodes.put("南京市", 100);
         cityCodes.put("徐州市", 101);
         cityCodes.put("南通市", 102);
         cityCodes.put("连云港市", 103);
         cityCodes.put("淮安市", 104);
         cityCodes.put("盐城市", 105);
         cityCodes.put("扬州市", 106);
         cityCodes.put("镇江市", 107);
         cityCodes.put("泰州市", 108);
         cityCodes.put("宿迁市", 109);
         cityCodes.put("温州市", 110);
         cityCodes.put("嘉兴市", 111);
         cityCodes.put("湖州市", 112);
         cityCodes.put("金华市", 113);
         cityCodes.put("衢州市", 114);
         cityCodes.put("舟山市", 115);
         cityCodes.put("台州市", 116);
         cityCodes.put("丽水市", 117);
         cityCodes.put("合肥市", 118);
         cityCodes.put("芜湖市", 119);
         cityCodes.put("蚌埠市", 120);
         cityCodes.put("淮南市", 121);
         cityCodes.put("马鞍山市", 122);
         cityCodes.put("淮北市", 123);
         cityCodes.put("铜陵市", 124);
         cityCodes.put("安庆市", 125);
         cityCodes.put("黄山市", 126);
         cityCodes.put("滁州市", 127);
         cityCodes.put("阜阳市", 128);
         cityCodes.put("宿州市", 129);
         cityCodes.put("六安市", 130);
         cityCodes.put("亳州市", 131);
         cityCodes.put("池州市", 132);
         cityCodes.put("宣城市", 133);
         cityCodes.put("福州市", 134);
         cityCodes.put("莆田市", 135);
         cityCodes.put("三明市", 136);
         cityCodes.put("漳州市", 137);
         cityCodes.put("南平市", 138);
         cityCodes.put("龙岩市", 139);
         cityCodes.put("宁德市", 140);
         cityCodes.put("南昌市", 141);
         cityCodes.put("景德镇市", 142);
         cityCodes.put("萍乡市", 143);
         cityCodes.put("九江市", 144);
         cityCodes.put("新余市", 145);
         cityCodes.put("鹰潭市", 146);
         cityCodes.put("赣州市", 147);
         cityCodes.put("吉安市", 148);
         cityCodes.put("宜春市", 149);
         cityCodes.put("抚州市", 150);
         cityCodes.put("上饶市", 151);
         cityCodes.put("淄博市", 152);
         cityCodes.put("枣庄市", 153);
         cityCodes.put("东营市", 154);
         cityCodes.put("潍坊市", 155);
         cityCodes.put("济宁市", 156);
         cityCodes.put("泰安市", 157);
         cityCodes.put("威海市", 158);
         cityCodes.put("日照市", 159);
         cityCodes.put("莱芜市", 160);
         cityCodes.put("临沂市", 161);
         cityCodes.put("德州市", 162);
         cityCodes.put("聊城市", 163);
         cityCodes.put("滨州市", 164);
         cityCodes.put("菏泽市", 165);
         cityCodes.put("郑州市", 166);
         cityCodes.put("开封市", 167);
         cityCodes.put("洛阳市", 168);
         cityCodes.put("安阳市", 169);
         cityCodes.put("鹤壁市", 170);
         cityCodes.put("新乡市", 171);
         cityCodes.put("焦作市", 172);
         cityCodes.put("濮阳市", 173);
         cityCodes.put("许昌市", 174);
         cityCodes.put("漯河市", 175);
         cityCodes.put("三门峡市", 176);
         cityCodes.put("南阳市", 177);
         cityCodes.put("信阳市", 178);
         cityCodes.put("周口市", 179);
         cityCodes.put("驻马店市", 180);
         cityCodes.put("济源市", 181);
         cityCodes.put("黄石市", 182);
         cityCodes.put("十堰市", 183);
         cityCodes.put("宜昌市", 184);
         cityCodes.put("襄阳市", 185);
         cityCodes.put("鄂州市", 186);
         cityCodes.put("荆门市", 187);
         cityCodes.put("孝感市", 188);
         cityCodes.put("荆州市", 189);
         cityCodes.put("黄冈市", 190);
         cityCodes.put("咸宁市", 191);
         cityCodes.put("随州市", 192);
         cityCodes.put("恩施土家族苗族自治州", 193);
         cityCodes.put("仙桃市", 194);
         cityCodes.put("潜江市", 195);
         cityCodes.put("天门市", 196);
         cityCodes.put("神农架林区", 197);
         cityCodes.put("株洲市", 198);
         cityCodes.put("湘潭市", 199);
         cityCodes.put("衡阳市", 200);
         cityCodes.put("邵阳市", 201);
         cityCodes.put("岳阳市", 202);
         cityCodes.put("常德市", 203);
         cityCodes.put("张家界市", 204);
         cityCodes.put("益阳市", 205);
         cityCodes.put("郴州市", 206);
         cityCodes.put("永州市", 207);
         cityCodes.put("怀化市", 208);
         cityCodes.put("娄底市", 209);
         cityCodes.put("湘西土家族苗族自治州", 210);
         cityCodes.put("韶关市", 211);
         cityCodes.put("深圳市", 212);
         cityCodes.put("珠海市", 213);
         cityCodes.put("汕头市", 214);
         cityCodes.put("佛山市", 215);
         cityCodes.put("江门市", 216);
         cityCodes.put("湛江市", 217);
         cityCodes.put("茂名市", 218);
         cityCodes.put("肇庆市", 219);
         cityCodes.put("惠州市", 220);
         cityCodes.put("梅州市", 221);
         cityCodes.put("汕尾市", 222);
         cityCodes.put("河源市", 223);
         cityCodes.put("阳江市", 224);
         cityCodes.put("清远市", 225);
         cityCodes.put("东莞市", 226);
         cityCodes.put("中山市", 227);
         cityCodes.put("潮州市", 228);
         cityCodes.put("揭阳市", 229);
         cityCodes.put("云浮市", 230);
         cityCodes.put("南宁市", 231);
         cityCodes.put("柳州市", 232);
         cityCodes.put("桂林市", 233);
         cityCodes.put("梧州市", 234);
         cityCodes.put("北海市", 235);
         cityCodes.put("防城港市", 236);
         cityCodes.put("钦州市", 237);
         cityCodes.put("贵港市", 238);
         cityCodes.put("玉林市", 239);
         cityCodes.put("百色市", 240);
         cityCodes.put("贺州市", 241);
         cityCodes.put("河池市", 242);
         cityCodes.put("来宾市", 243);
         cityCodes.put("崇左市", 244);
         cityCodes.put("海口市", 245);
         cityCodes.put("三亚市", 246);
         cityCodes.put("三沙市", 247);
         cityCodes.put("儋州市", 248);
         cityCodes.put("五指山市", 249);
         cityCodes.put("琼海市", 250);
         cityCodes.put("文昌市", 251);
         cityCodes.put("万宁市", 252);
         cityCodes.put("东方市", 253);
         cityCodes.put("定安县", 254);
         cityCodes.put("屯昌县", 255);
         cityCodes.put("澄迈县", 256);
         cityCodes.put("临高县", 257);
         cityCodes.put("白沙黎族自治县", 258);
         cityCodes.put("昌江黎族自治县", 259);
         cityCodes.put("乐东黎族自治县", 260);
         cityCodes.put("陵水黎族自治县", 261);
         cityCodes.put("保亭黎族苗族自治县", 262);
         cityCodes.put("琼中黎族苗族自治县", 263);
         cityCodes.put("自贡市", 265);
         cityCodes.put("攀枝花市", 266);
         cityCodes.put("泸州市", 267);
         cityCodes.put("德阳市", 268);
         cityCodes.put("绵阳市", 269);
         cityCodes.put("广元市", 270);
         cityCodes.put("遂宁市", 271);
         cityCodes.put("乐山市", 272);
         cityCodes.put("南充市", 273);
         cityCodes.put("眉山市", 274);
         cityCodes.put("宜宾市", 275);
         cityCodes.put("广安市", 276);
         cityCodes.put("达州市", 277);
         cityCodes.put("雅安市", 278);
         cityCodes.put("巴中市", 279);
         cityCodes.put("资阳市", 280);
         cityCodes.put("阿坝藏族羌族自治州", 281);
         cityCodes.put("甘孜藏族自治州", 282);
         cityCodes.put("凉山彝族自治州", 283);
         cityCodes.put("贵阳市", 284);
         cityCodes.put("六盘水市", 285);
         cityCodes.put("遵义市", 286);
         cityCodes.put("安顺市", 287);
         cityCodes.put("毕节市", 288);
         cityCodes.put("铜仁市", 289);
         cityCodes.put("黔西南布依族苗族自治州", 290);
         cityCodes.put("黔东南苗族侗族自治州", 291);
         cityCodes.put("黔南布依族苗族自治州", 292);
         cityCodes.put("曲靖市", 293);
         cityCodes.put("玉溪市", 294);
         cityCodes.put("保山市", 295);
         cityCodes.put("昭通市", 296);
         cityCodes.put("丽江市", 297);
         cityCodes.put("普洱市", 298);
         cityCodes.put("临沧市", 299);
         cityCodes.put("楚雄彝族自治州", 300);
         cityCodes.put("红河哈尼族彝族自治州", 301);
         cityCodes.put("文山壮族苗族自治州", 302);
         cityCodes.put("西双版纳傣族自治州", 303);
         cityCodes.put("大理白族自治州", 304);
         cityCodes.put("德宏傣族景颇族自治州", 305);
         cityCodes.put("怒江傈僳族自治州", 306);
         cityCodes.put("迪庆藏族自治州", 307);
         cityCodes.put("拉萨市", 308);
         cityCodes.put("日喀则市", 309);
         cityCodes.put("昌都市", 310);
         cityCodes.put("山南市", 311);
         cityCodes.put("那曲地区", 312);
         cityCodes.put("阿里地区", 313);
         cityCodes.put("林芝市", 314);
         cityCodes.put("铜川市", 315);
         cityCodes.put("宝鸡市", 316);
         cityCodes.put("咸阳市", 317);
         cityCodes.put("渭南市", 318);
         cityCodes.put("延安市", 319);
         cityCodes.put("汉中市", 320);
         cityCodes.put("榆林市", 321);
         cityCodes.put("安康市", 322);
         cityCodes.put("商洛市", 323);
         cityCodes.put("兰州市", 324);
         cityCodes.put("嘉峪关市", 325);
         cityCodes.put("金昌市", 326);
         cityCodes.put("白银市", 327);
         cityCodes.put("天水市", 328);
         cityCodes.put("武威市", 329);
         cityCodes.put("张掖市", 330);
         cityCodes.put("平凉市", 331);
         cityCodes.put("酒泉市", 332);
         cityCodes.put("庆阳市", 333);
         cityCodes.put("定西市", 334);
         cityCodes.put("陇南市", 335);
         cityCodes.put("临夏回族自治州", 336);
         cityCodes.put("甘南藏族自治州", 337);
         cityCodes.put("西宁市", 338);
         cityCodes.put("海东市", 339);
         cityCodes.put("海北藏族自治州", 340);
         cityCodes.put("黄南藏族自治州", 341);
         cityCodes.put("海南藏族自治州", 342);
         cityCodes.put("果洛藏族自治州", 343);
         cityCodes.put("玉树藏族自治州", 344);
         cityCodes.put("海西蒙古族藏族自治州", 345);
         cityCodes.put("银川市", 346);
         cityCodes.put("石嘴山市", 347);
         cityCodes.put("吴忠市", 348);
         cityCodes.put("固原市", 349);
         cityCodes.put("中卫市", 350);
         cityCodes.put("乌鲁木齐市", 351);
         cityCodes.put("克拉玛依市", 352);
         cityCodes.put("吐鲁番市", 353);
         cityCodes.put("哈密市", 354);
         cityCodes.put("昌吉回族自治州", 355);
         cityCodes.put("博尔塔拉蒙古自治州", 356);
         cityCodes.put("巴音郭楞蒙古自治州", 357);
         cityCodes.put("阿克苏地区", 358);
         cityCodes.put("克孜勒苏柯尔克孜自治州", 359);
         cityCodes.put("喀什地区", 360);
         cityCodes.put("和田地区", 361);
         cityCodes.put("伊犁哈萨克自治州", 362);
         cityCodes.put("塔城地区", 363);
         cityCodes.put("阿勒泰地区", 364);
         cityCodes.put("石河子市", 365);
         cityCodes.put("阿拉尔市", 366);
         cityCodes.put("图木舒克市", 367);
         cityCodes.put("五家渠市", 368);
         cityCodes.put("北屯市", 369);
         cityCodes.put("铁门关市", 370);
         cityCodes.put("双河市", 371);
         cityCodes.put("可克达拉市", 372);
         cityCodes.put("昆玉市", 373);
         cityCodes.put("中西区", 374);
         // Both scripts are entered as separate keys because the first lookup is an exact string
         // match; a spelling missing from the table only has the fuzzy scan to fall back on.
         cityCodes.put("中西區", 374);
         cityCodes.put("灣仔區", 375);
         cityCodes.put("東區", 376);
         cityCodes.put("南區", 377);
         cityCodes.put("油尖旺區", 378);
         cityCodes.put("深水埗區", 379);
         cityCodes.put("九龍城區", 380);
         cityCodes.put("黃大仙區", 381);
         cityCodes.put("觀塘區", 382);
         cityCodes.put("荃灣區", 383);
         cityCodes.put("屯門區", 384);
         cityCodes.put("元朗區", 385);
         cityCodes.put("北區", 386);
         cityCodes.put("大埔區", 387);
         cityCodes.put("西貢區", 388);
         cityCodes.put("沙田區", 389);
         cityCodes.put("葵青區", 390);
         cityCodes.put("離島區", 391);
         cityCodes.put("花地瑪堂區", 392);
         cityCodes.put("花王堂區", 393);
         cityCodes.put("望德堂區", 394);
         cityCodes.put("大堂區", 395);
         cityCodes.put("風順堂區", 396);
         cityCodes.put("嘉模堂區", 397);
         cityCodes.put("路氹填海區", 398);
         cityCodes.put("聖方濟各堂區", 399);
         // Simplified-script spellings of the districts above reuse the same codes 375 to 399, so
         // either script resolves to the same number on the exact path.
         cityCodes.put("湾仔区", 375);
         cityCodes.put("东区", 376);
         cityCodes.put("南区", 377);
         cityCodes.put("油尖旺区", 378);
         cityCodes.put("深水埗区", 379);
         cityCodes.put("九龙城区", 380);
         cityCodes.put("黄大仙区", 381);
         cityCodes.put("观塘区", 382);
         cityCodes.put("荃湾区", 383);
         cityCodes.put("屯门区", 384);
         cityCodes.put("元朗区", 385);
         cityCodes.put("北区", 386);
         cityCodes.put("大埔区", 387);
         cityCodes.put("西贡区", 388);
         cityCodes.put("沙田区", 389);
         cityCodes.put("葵青区", 390);
         cityCodes.put("离岛区", 391);
         cityCodes.put("花地玛堂区", 392);
         cityCodes.put("花王堂区", 393);
         cityCodes.put("望德堂区", 394);
         cityCodes.put("大堂区", 395);
         cityCodes.put("风顺堂区", 396);
         cityCodes.put("嘉模堂区", 397);
         cityCodes.put("路凼填海区", 398);
         cityCodes.put("圣方济各堂区", 399);
         cityCodes.put("测试市", 400);
     }

    static {
        /* 省份编码 */
        provinceCodes.put("北京市", 1);
        provinceCodes.put("天津市", 2);
        provinceCodes.put("河北省", 3);
        provinceCodes.put("山西省", 4);
        provinceCodes.put("内蒙古自治区", 5);
        provinceCodes.put("辽宁省", 6);
        provinceCodes.put("吉林省", 7);
        provinceCodes.put("黑龙江省", 8);
        provinceCodes.put("上海市", 9);
        provinceCodes.put("江苏省", 10);
        provinceCodes.put("浙江省", 11);
        provinceCodes.put("安徽省", 12);
        provinceCodes.put("福建省", 13);
        provinceCodes.put("江西省", 14);
        provinceCodes.put("山东省", 15);
        provinceCodes.put("河南省", 16);
        provinceCodes.put("湖北省", 17);
        provinceCodes.put("湖南省", 18);
        provinceCodes.put("广东省", 19);
        provinceCodes.put("广西壮族自治区", 20);
        provinceCodes.put("海南省", 21);
        provinceCodes.put("重庆市", 22);
        provinceCodes.put("四川省", 23);
        provinceCodes.put("贵州省", 24);
        provinceCodes.put("云南省", 25);
        provinceCodes.put("西藏自治区", 26);
        provinceCodes.put("陕西省", 27);
        provinceCodes.put("甘肃省", 28);
        provinceCodes.put("青海省", 29);
        provinceCodes.put("宁夏回族自治区", 30);
        provinceCodes.put("新疆维吾尔自治区", 31);
        provinceCodes.put("台湾省", 32);
        // Both scripts of each special administrative region share one code, 33 and 34.
        // getProvinceCode only strips the simplified suffix 特别行政区, so a traditional-script variant
        // that is not an exact key reaches the scan with its suffix intact.
        provinceCodes.put("香港特别行政区", 33);
        provinceCodes.put("香港特別行政區", 33);
        provinceCodes.put("澳门特别行政区", 34);
        provinceCodes.put("澳門特別行政區", 34);
        provinceCodes.put("中陲省", 35);
        // Runs once, after both static blocks have filled their tables, during class
        // initialization.
        LogUtil.i("==LocationInfoDictionary init data===");
    }

    /**
     * 获取省级行政区划编码
     */
    public static int getProvinceCode(String provinceName) {
        // -1 is the not-found result, kept when neither the exact lookup nor the scan finds a key.
        int provinceCode = -1;
        // HashMap accepts a null key, so a null name gets past this lookup and then fails with
        // NullPointerException at the lastIndexOf call below.
        Integer value = provinceCodes.get(provinceName);
        // An exact hit skips the scan entirely, so an exact key always wins over any partial
        // match.
        provinceCode = (value == null) ? -1 : value;
        /* 如果没有找到匹配项，进行模糊匹配 */
        if ( value == null ) {
            // Only one suffix is removed, and 自治区 is tried before 特别行政区. replace drops every
            // occurrence, not only a trailing one. Example: 新疆自治区 becomes 新疆, which the scan finds
            // inside 新疆维吾尔自治区, giving 31.
            String newName = provinceName;
            if ( provinceName.lastIndexOf("自治区") != -1 ) {
                newName = provinceName.replace("自治区", "");
            } else if ( provinceName.lastIndexOf("特别行政区") != -1 ) {
                newName = provinceName.replace("特别行政区", "");
            }
            // Matches in either direction. A key can contain the fragment: 广西 is inside 广西壮族自治区,
            // giving 20. Or the fragment can contain a key: 广东省深圳 contains 广东省, giving 19. The
            // first match in HashMap iteration order wins, and that order is unspecified, so a
            // fragment that fits several keys with different codes can resolve to any of them.
            for (Map.Entry<String,Integer> element : provinceCodes.entrySet()) {
                String key = element.getKey();
                if ( key.contains(newName) || newName.contains(key)) {
                    provinceCode = element.getValue();
                    // Stops at the first hit; without the break, a later matching entry would
                    // overwrite the code.
                    break;
                }
            }
        }
        // Logs every result, including -1.
        LogUtil.i("==LocationInfoDictionary provinceCode===" + provinceCode);
        return provinceCode;
    }

    /**
     * 获取地级行政区划编码
     */
    public static int getCityCode(String cityName) {
        // Same shape as getProvinceCode: -1 unless the exact lookup or the scan below finds a key.
        int cityCode = -1;
        // As in getProvinceCode, a null name passes this lookup and then fails with
        // NullPointerException at lastIndexOf below.
        Integer value = cityCodes.get(cityName);
        cityCode = (value == null) ? -1 : value;
        /* 如果没有找到匹配项，进行模糊匹配 */
        if ( value == null ) {
            // The suffix checks form an if-else chain, so their order decides which marker is
            // stripped: 地区 before 区, and 区 before 市, 自治州, 自治县 and 县. A name holding several
            // markers loses only the first in this order. Example: 深圳市南山区 loses only 区 and becomes
            // 深圳市南山. The scan then matches it because it contains the key 深圳市, giving 212.
            String newName = cityName;
            if ( cityName.lastIndexOf("地区") != -1 ) {
                // Checked before plain 区 so the two-character marker goes as a whole rather than
                // leaving 地 behind in the fragment.
                newName = cityName.replace("地区", "");
            } else if ( cityName.lastIndexOf("区") != -1 && cityName.lastIndexOf("地区") == -1 ) {
                // replace removes every 区 in the name, not just a trailing one, so 市中区 becomes 市中.
                newName = cityName.replace("区", "");
            } else if ( cityName.lastIndexOf("市") != -1 ) {
                // Example: 那曲市 is not a key; it becomes 那曲, which the scan finds inside 那曲地区,
                // giving 312.
                newName = cityName.replace("市", "");
            } else if ( cityName.lastIndexOf("自治州") != -1 ) {
                // Example: 恩施自治州 has no 地区, 区 or 市, so it reaches this branch and becomes 恩施. The
                // scan finds 恩施 inside 恩施土家族苗族自治州, giving 193.
                newName = cityName.replace("自治州", "");
            } else if ( cityName.lastIndexOf("自治县") != -1 ) {
                // Checked before plain 县 so the whole 自治县 marker goes. Example: 白沙自治县 becomes 白沙
                // and matches 白沙黎族自治县, giving 258.
                newName = cityName.replace("自治县", "");
            } else if ( cityName.lastIndexOf("县") != -1 && cityName.lastIndexOf("自治县") == -1 ) {
                // Example: 陵水县 becomes 陵水, found inside 陵水黎族自治县, giving 261.
                newName = cityName.replace("县", "");
            } else if ( cityName.lastIndexOf("自治区") != -1 ) {
                newName = cityName.replace("自治区", "");
            }

            // Same two-way containment scan as getProvinceCode, with the same dependence on
            // HashMap iteration order. A short fragment such as 南 is contained in many keys, and
            // which code comes back depends on that order. A name with no recognised marker is
            // scanned unchanged: 杭州 is found in 杭州市, giving 14.
            for (Map.Entry<String,Integer> element : cityCodes.entrySet()) {
                String key = element.getKey();
                // The right-hand test lets an input longer than any key match when a whole key is
                // embedded in it, as in the 深圳市南山 example.
                if ( key.contains(newName) || newName.contains(key)) {
                    cityCode = element.getValue();
                    break;
                }
            }
        }

        // Logs every result, including -1.
        LogUtil.i("=LocationInfoDictionary==cityCode===" + cityCode);
        return cityCode;
    }
}
