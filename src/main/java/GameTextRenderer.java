/*
 * Draws game strings and numbers onto a MIDP Graphics and tracks which phone keys are held down.
 * The constructor sets the font metrics first, then calls loadTexts to fill the string table and
 * the page-range tables, then measures every loaded string once. drawIndexedText and drawNumber
 * use those measured widths to right-align or centre text inside viewWidth by viewHeight. Every
 * drawing path ends in drawTextLine, which changes the colour and clip of the caller's Graphics
 * before calling drawString. onKeyPressed and onKeyReleased turn key codes into boolean flags, and
 * a flag stays set until its key is released or resetKeys runs.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * Keeps a string table and a parallel table of pixel widths, both addressed by the same index,
 * plus a set of key flags that callers poll between events.
 */
public class GameTextRenderer
{
  public static String lastError = null;
  /**
   * The constructor sizes this at 700 slots; loadTexts assigns only slots 0 to 599, so slots 600
   * to 699 stay null.
   */
  public String[] texts;
  /**
   * The string that drawCurrentText draws; it is set to "abc" here and no shown method changes it.
   */
  public String defaultText = "abc";

  /** key has been pressed */
  boolean upPressed = false;
  boolean downPressed = false;
  boolean leftPressed = false;
  boolean rightPressed = false;
  boolean starPressed = false;
  boolean hashPressed = false;
  /**
   * Indexed by keyCode minus the character code of '0', so the key '7' (code 55) maps to slot 7.
   */
  boolean[] digitKeys = new boolean[10];

  /** GameTextRenderer's width and height */
  public int viewWidth;
  /**
   * Combined with boxHeight to find the bottom line and the vertical centre in drawIndexedText and
   * drawNumber.
   */
  public int viewHeight;

  /**
   * Each slot k pairs with pageEnds[k] to give a first and a last index into texts; for example
   * 117 and 149 bracket a run that stops just before the empty entries at 150 and 151.
   */
  public int[] pageStarts;
  public int[] pageEnds;

  public int selectedIndex = -1;
  /**
   * Set to 16 in the constructor; drawNumber also uses it as the width of a number's first digit.
   */
  public int fontSize;
  /**
   * One line height, fontSize + 2 = 18; subtracting it from viewHeight keeps a bottom-aligned or
   * centred line inside the view.
   */
  public int boxHeight;
  /**
   * The shift of the text,won't modify
   */
  private int widthOffset = -2;
  /**
   * Horizontal advance per non-space character: fontSize plus widthOffset, 16 + (-2) = 14.
   */
  private int charWidth;
  /**
   * Half of charWidth plus one: 14 / 2 + 1 = 8 pixels per space.
   */
  private int spaceWidth = 0;
  /**
   * Number of texts entries the constructor measures; it stays 0 until loadTexts sets it.
   */
  private int textCount = 0;
  /**
   * Cached pixel width of each measured entry; unmeasured slots keep the array default 0, so
   * alignment on them treats the text as zero-wide.
   */
  private int[] textWidths;
  /** input streams */
  InputStream[] streams = null;

  /** key codes, checked in pairs for each key flag */
  int[] keyCodes = new int[]
  { -1, 1, -2, 6, -3, 2, -4, 5, -5, -6, -7, -8, };

  /**
   * Order matters here: the metrics must be set before the measuring loop reads them, and
   * loadTexts must run before the loop, because it sets textCount, the loop's bound.
   */
  public GameTextRenderer(int width, int height)
  {
    viewWidth = width;
    viewHeight = height;

    texts = new String[700];
    pageStarts = new int[50];
    pageEnds = new int[50];
    textWidths = new int[700];

    // Fixed size of 16, independent of the width and height passed in.
    fontSize = 8 * 2;
    boxHeight = fontSize + 2;
    charWidth = fontSize + widthOffset;
    // Integer division: 14 / 2 = 7, plus 1 gives 8.
    spaceWidth = charWidth / 2 + 1;

    loadTexts();
    // Records whether the character just examined was not a space; only the value left after the
    // final character decides the trailing adjustment.
    boolean noSpace = false;
    for (int idx = 0; idx < textCount; idx++)
    {
      // Cleared before summing so that each entry's width starts from zero.
      textWidths[idx] = 0;
      for (int cidx = 0; cidx < texts[idx].length(); cidx++)
      {
        // Reset on every character, so an earlier non-space character has no effect once a space
        // follows it.
        noSpace = false;
        if (texts[idx].charAt(cidx) == ' ')
          textWidths[idx] += spaceWidth;
        else
        {
          noSpace = true;
          textWidths[idx] += charWidth;
        } // if
      } // for

      // drop the trailing gap when the last character read was not a space
      if (noSpace == true)
      {
        // widthOffset is -2, so this adds 2. Example: "关羽：" gives 3 × 14 = 42, then 44; "a b"
        // gives 14 + 8 + 14 = 36, then 38; a string ending in a space gets no adjustment.
        textWidths[idx] -= this.widthOffset;
      } // if
    } // for

    // Puts every key flag into a known released state before any key event arrives.
    resetKeys();
    // Five slots, all null; no shown method fills them.
    streams = new InputStream[5];
    // Asks the VM to collect garbage after the large string and width tables are built; the VM may
    // ignore the request.
    System.gc();
  } // GameTextRenderer()

  /**
   * Returns whether getResourceAsStream finds fileName on the class's resource path. The stream is
   * opened only to test it and is closed at once.
   */
  boolean resourceExists(String fileName)
  {
    InputStream stream = this.getClass().getResourceAsStream(fileName);
    if (stream == null)
      return false;
    try
    {
      // Closes the probe stream so the resource handle is not held open.
      stream.close();
    } catch (java.io.IOException e)
    {
    }
    // Returns true even when close threw, because the resource was found.
    return true;
  } // resourceExists(String)

  /**
   * Assigns the whole string table and the page-range pairs in one pass. The only return statement
   * returns true. It must run before any width lookup, since the constructor's measuring loop
   * depends on the textCount it sets.
   */
  boolean loadTexts()
  {
    // Bounds the width loop in the constructor: every entry assigned below, 0 to 599.
    textCount = 600;
    texts[0] = "是";
    texts[1] = "否";
    texts[2] = "开始";
    texts[3] = "重新开始";
    texts[4] = "帮助";
    texts[5] = "关于";
    texts[6] = "退出";
    texts[7] = "暂停中";
    texts[8] = "开";
    texts[9] = "关";
    texts[10] = "好";
    texts[11] = "移除";
    texts[12] = "名字";
    texts[13] = "载入";
    texts[14] = "载入中……";
    texts[15] = "保存";
    texts[16] = "保存中……";
    texts[17] = "菜单";
    texts[18] = "信息";
    texts[19] = "返回";
    texts[20] = "完成";
    texts[21] = "";
    texts[22] = "重新开始";
    texts[23] = "结束";
    texts[24] = "战斗开始！";
    texts[25] = "确定要离开？";
    texts[26] = "继续";
    texts[27] = "";
    texts[28] = "3.6.9药水";
    texts[29] = "治疗";
    texts[30] = "价格";
    texts[31] = "再见!";
    texts[32] = "两";
    texts[33] = "咕噜。。咕噜。。";
    texts[34] = "死亡";
    texts[35] = "打开音乐";
    texts[36] = "关闭音乐";
    texts[37] = "装备";
    texts[38] = "没有物品";
    texts[39] = "帽子";
    texts[40] = "武器";
    texts[41] = "护甲";
    texts[42] = "鞋";
    texts[43] = "药水";
    texts[44] = "银两";
    texts[45] = "初级";
    texts[46] = "中级";
    texts[47] = "高级";
    texts[48] = "优质的";
    texts[49] = "";
    texts[50] = "";
    texts[51] = "";
    texts[52] = "";
    texts[53] = "";
    texts[54] = "";
    texts[55] = "";
    texts[56] = "";
    texts[57] = "";
    texts[58] = "";
    texts[59] = "";
    texts[60] = "";
    texts[61] = "";
    texts[62] = "生命";
    texts[63] = "速度";
    texts[64] = "攻击力";
    texts[65] = "防御力";
    texts[66] = "获得：";
    texts[67] = "点经验";
    texts[68] = "更换";
    texts[69] = "等级：";
    texts[70] = "下次升级：";
    texts[71] = "经验值：";
    texts[72] = "生命：";
    texts[73] = "速度：";
    texts[74] = "攻击力：";
    texts[75] = "防御力：";
    texts[76] = "背包";
    texts[77] = "选择";
    texts[78] = "关羽";
    texts[79] = "廖化";
    texts[80] = "周仓";
    texts[81] = "背包";
    texts[82] = "扔掉";
    texts[83] = "商店";
    texts[84] = "价格";
    texts[85] = "这位客官是要";
    texts[86] = "买东西还是卖";
    texts[87] = "东西？";
    texts[88] = "";
    texts[89] = "";
    texts[90] = "";
    texts[91] = "";
    texts[92] = "";
    texts[93] = "";
    texts[94] = "";
    texts[95] = "";
    texts[96] = "购买";
    texts[97] = "出售";
    texts[98] = "谢谢客官!";
    texts[99] = "客官走好!";
    texts[100] = "";
    texts[101] = "";
    texts[102] = "";
    texts[103] = "3.6.9喝药水";
    texts[104] = "指南";
    texts[105] = "";
    texts[106] = "";
    texts[107] = "升级选择";
    texts[108] = "等级增加";
    texts[109] = "1.加生命";
    texts[110] = "4.加敏捷";
    texts[111] = "7.加武力";
    texts[112] = "下一个";
    texts[113] = "关羽";
    texts[114] = "廖化";
    texts[115] = "周仓";
    texts[116] = "1.喝药水";
    texts[117] = "关羽：";
    texts[118] = "阁下是谁，找";
    texts[119] = "我有什么事情";
    texts[120] = "？";
    texts[121] = "陈震：";
    texts[122] = "我是袁绍的部";
    texts[123] = "下陈震，我受";
    texts[124] = "了刘备的委托";
    texts[125] = "给你带了一封";
    texts[126] = "信。刘备非常";
    texts[127] = "挂念你的消息";
    texts[128] = "，希望你能去";
    texts[129] = "和他团聚。";
    texts[130] = "关羽：";
    texts[131] = "我投降曹操就";
    texts[132] = "是因为没有了";
    texts[133] = "大哥的消息，";
    texts[134] = "如今知道了大";
    texts[135] = "哥的消息，当";
    texts[136] = "然要去和他相";
    texts[137] = "会。我去和曹";
    texts[138] = "丞相说清，让";
    texts[139] = "我和大哥相会";
    texts[140] = "。";
    texts[141] = "陈震：";
    texts[142] = "万一丞相不肯";
    texts[143] = "放人怎么办？";
    texts[144] = "关羽：";
    texts[145] = "我宁愿死也不";
    texts[146] = "在这里继续待";
    texts[147] = "下去了，你等";
    texts[148] = "着我，我去找";
    texts[149] = "曹丞相商议！";
    texts[150] = "";
    texts[151] = "";
    texts[152] = "关羽：";
    texts[153] = "方才有人来报";
    texts[154] = "，说有故人要";
    texts[155] = "见我。";
    texts[156] = "";
    texts[157] = "";
    texts[158] = "关羽：";
    texts[159] = "丞相闭门谢客";
    texts[160] = "，我还是先写";
    texts[161] = "一封书信叫陈";
    texts[162] = "震带给大哥安";
    texts[163] = "心，然后去收";
    texts[164] = "拾细软，带领";
    texts[165] = "旧部闯出去。";
    texts[166] = "";
    texts[167] = "";
    texts[168] = "士兵：";
    texts[169] = "丞相身体不适";
    texts[170] = "，不能见大人";
    texts[171] = "，还望大人见";
    texts[172] = "谅。";
    texts[173] = "关羽：";
    texts[174] = "昨日还看到丞";
    texts[175] = "相神采奕奕，";
    texts[176] = "怎么今日就生";
    texts[177] = "病了？";
    texts[178] = "士兵：";
    texts[179] = "小人不知，还";
    texts[180] = "望关公海涵。";
    texts[181] = "";
    texts[182] = "";
    texts[183] = "关羽：";
    texts[184] = "在下有书简一";
    texts[185] = "封，希望能代";
    texts[186] = "我交给丞相。";
    texts[187] = "士兵：";
    texts[188] = "属下定会交给";
    texts[189] = "丞相。";
    texts[190] = "";
    texts[191] = "";
    texts[192] = "关羽：";
    texts[193] = "大家先行去找";
    texts[194] = "刘公，我去抵";
    texts[195] = "挡追兵。";
    texts[196] = "";
    texts[197] = "";
    texts[198] = "洛阳城";
    texts[199] = "";
    texts[200] = "";
    texts[201] = "守城士兵：";
    texts[202] = "韩大人有令，";
    texts[203] = "任何人不得通";
    texts[204] = "过这里。";
    texts[205] = "";
    texts[206] = "";
    texts[207] = "守城士兵：";
    texts[208] = "来者何人！";
    texts[209] = "廖化：";
    texts[210] = "在下廖化，我";
    texts[211] = "有通行文谍，";
    texts[212] = "请予出城。";
    texts[213] = "";
    texts[214] = "";
    texts[215] = "他们应该是从";
    texts[216] = "这条路过去的";
    texts[217] = "吧。";
    texts[218] = "";
    texts[219] = "";
    texts[220] = "关羽：";
    texts[221] = "此去只能一路";
    texts[222] = "我们还是少打";
    texts[223] = "扰人才是。";
    texts[224] = "";
    texts[225] = "";
    texts[226] = "向前，不可回";
    texts[227] = "头了。";
    texts[228] = "";
    texts[229] = "";
    texts[230] = "廖化：";
    texts[231] = "原先周仓就是";
    texts[232] = "住在这里的，";
    texts[233] = "却不知道现在";
    texts[234] = "去哪里了。我";
    texts[235] = "们到处找找吧。";
    texts[236] = "";
    texts[237] = "";
    texts[238] = "村民：";
    texts[239] = "周将军？他不";
    texts[240] = "是住在西边山";
    texts[241] = "谷中吗。";
    texts[242] = "";
    texts[243] = "";
    texts[244] = "关羽：";
    texts[245] = "我们去过了西";
    texts[246] = "面山谷的房子";
    texts[247] = "，里面没有人";
    texts[248] = "。";
    texts[249] = "村民：";
    texts[250] = "前些日子我去";
    texts[251] = "那边砍柴还是";
    texts[252] = "见过周将军的";
    texts[253] = "，看起来像是";
    texts[254] = "在等人。如今";
    texts[255] = "兵荒马乱的，";
    texts[256] = "说不好去了那";
    texts[257] = "里，也有可能";
    texts[258] = "是出门办事，";
    texts[259] = "还是要再等等";
    texts[260] = "才行。各位不";
    texts[261] = "妨在我这里休";
    texts[262] = "息片刻，然后";
    texts[263] = "再去找找，或";
    texts[264] = "许人就回来了";
    texts[265] = "。";
    texts[266] = "";
    texts[267] = "";
    texts[268] = "";
    texts[269] = "关羽：";
    texts[270] = "是周仓周将军";
    texts[271] = "吗？";
    texts[272] = "周仓：";
    texts[273] = "关将军，我身";
    texts[274] = "中剧毒，需要";
    texts[275] = "你帮我找到解";
    texts[276] = "药。我这茅屋";
    texts[277] = "旁边有一条小";
    texts[278] = "道，从小道过";
    texts[279] = "去是滑州境内";
    texts[280] = "，我们需要找";
    texts[281] = "到孙乾，只有";
    texts[282] = "他能帮我解开";
    texts[283] = "此毒。大家快";
    texts[284] = "跟我来。";
    texts[285] = "";
    texts[286] = "";
    texts[287] = "关羽：";
    texts[288] = "快点，我们必";
    texts[289] = "须尽快找到孙";
    texts[290] = "乾。不然毒素";
    texts[291] = "进入五脏，就";
    texts[292] = "算有解药也是";
    texts[293] = "无力回天。";
    texts[294] = "";
    texts[295] = "";
    texts[296] = "关羽：";
    texts[297] = "孙乾，汝南一";
    texts[298] = "别，别来无恙";
    texts[299] = "吧。";
    texts[300] = "孙乾：";
    texts[301] = "我在此等候关";
    texts[302] = "将军多时了，";
    texts[303] = "就是为了告诉";
    texts[304] = "关将军刘皇叔";
    texts[305] = "已经离开袁绍";
    texts[306] = "，前往汝南与";
    texts[307] = "刘辟会合。";
    texts[308] = "关羽：";
    texts[309] = "孙公，我们还";
    texts[310] = "有一事相求，";
    texts[311] = "这位周将军身";
    texts[312] = "中剧毒，还望";
    texts[313] = "孙公能够解救";
    texts[314] = "与他。";
    texts[315] = "孙乾：";
    texts[316] = "待我看看。";
    texts[317] = "周将军身上的";
    texts[318] = "毒很是难解，";
    texts[319] = "我此刻也只能";
    texts[320] = "是抑制住毒性";
    texts[321] = "，但是完全清";
    texts[322] = "除毒素，还需";
    texts[323] = "要找扁鹊神医";
    texts[324] = "。关将军拿好";
    texts[325] = "这块令牌，到";
    texts[326] = "东北方去找一";
    texts[327] = "块巨石，有人";
    texts[328] = "看到这块令牌";
    texts[329] = "，会带将军前";
    texts[330] = "往扁鹊医谷。";
    texts[331] = "在下还有要事";
    texts[332] = "在身，咱们汝";
    texts[333] = "南见吧。";
    texts[334] = "";
    texts[335] = "";
    texts[336] = "周将军去哪里";
    texts[337] = "了？";
    texts[338] = "";
    texts[339] = "";
    texts[340] = "关羽：";
    texts[341] = "在下关羽，还";
    texts[342] = "望能带路去扁";
    texts[343] = "鹊医谷。";
    texts[344] = "";
    texts[345] = "";
    texts[346] = "关羽：";
    texts[347] = "我们要尽快找";
    texts[348] = "到孙乾。";
    texts[349] = "";
    texts[350] = "";
    texts[351] = "关羽：";
    texts[352] = "想必这就是那";
    texts[353] = "块玄铁玉石了";
    texts[354] = "。";
    texts[355] = "";
    texts[356] = "";
    texts[357] = "胡老汉：";
    texts[358] = "老汉的一块玄";
    texts[359] = "铁玉石丢在西";
    texts[360] = "城的路上了，";
    texts[361] = "如果关二爷能";
    texts[362] = "帮我找来那块";
    texts[363] = "玉石，定有重";
    texts[364] = "礼相赠。";
    texts[365] = "";
    texts[366] = "";
    texts[367] = "胡老汉：";
    texts[368] = "这里就是那老";
    texts[369] = "汉的家吧。";
    texts[370] = "";
    texts[371] = "";
    texts[372] = "胡老汉：";
    texts[373] = "谢谢关公。";
    texts[374] = "";
    texts[375] = "";
    texts[376] = "胡老汉：";
    texts[377] = "从这房子的后";
    texts[378] = "门可以通到村";
    texts[379] = "内，有人正在";
    texts[380] = "等关二爷大驾";
    texts[381] = "，关二爷就从";
    texts[382] = "这里委屈一下";
    texts[383] = "过去吧。";
    texts[384] = "";
    texts[385] = "";
    texts[386] = "像是一块宝石";
    texts[387] = "。";
    texts[388] = "";
    texts[389] = "";
    texts[390] = "廖化：";
    texts[391] = "关将军！小人";
    texts[392] = "名叫廖化，是";
    texts[393] = "这里山寨的寨";
    texts[394] = "主，因为属下";
    texts[395] = "贪图美色，将";
    texts[396] = "大汉刘皇叔的";
    texts[397] = "夫人劫掠上山";
    texts[398] = "，我听闻将军";
    texts[399] = "护送二位夫人";
    texts[400] = "在此，好生敬";
    texts[401] = "佩，愿与将军";
    texts[402] = "共同杀敌保护";
    texts[403] = "两位夫人。在";
    texts[404] = "下有洛阳城的";
    texts[405] = "通行文谍，可";
    texts[406] = "让关将军顺利";
    texts[407] = "出城。";
    texts[408] = "关羽：";
    texts[409] = "如此甚好。";
    texts[410] = "廖化：";
    texts[411] = "我听说周仓周";
    texts[412] = "将军就在汜水";
    texts[413] = "关，关将军是";
    texts[414] = "否去找他？";
    texts[415] = "关羽：";
    texts[416] = "哦？周仓既在";
    texts[417] = "，我当然要去";
    texts[418] = "见他！";
    texts[419] = "廖化：";
    texts[420] = "那我们稍作休";
    texts[421] = "息，一同出发";
    texts[422] = "吧。";
    texts[423] = "";
    texts[424] = "";
    texts[425] = "关羽：";
    texts[426] = "扁鹊神医。";
    texts[427] = "扁鹊：";
    texts[428] = "在下正是扁鹊";
    texts[429] = "，来者可是关";
    texts[430] = "公关二爷。";
    texts[431] = "关羽：";
    texts[432] = "正是在下。";
    texts[433] = "扁鹊：";
    texts[434] = "关将军此番前";
    texts[435] = "来可是为身边";
    texts[436] = "的这位将军诊";
    texts[437] = "治？";
    texts[438] = "关羽：";
    texts[439] = "正是，还望扁";
    texts[440] = "鹊神医能妙手";
    texts[441] = "回春。";
    texts[442] = "扁鹊：";
    texts[443] = "让我想想…";
    texts[444] = "扁鹊：";
    texts[445] = "这位将军身体";
    texts[446] = "健硕，加上有";
    texts[447] = "的蔓延，老夫";
    texts[448] = "开上两副药，";
    texts[449] = "调理一下，即";
    texts[450] = "刻痊愈。";
    texts[451] = "关羽：";
    texts[452] = "多谢扁鹊神医";
    texts[453] = "。";
    texts[454] = "";
    texts[455] = "";
    texts[456] = "守卫：";
    texts[457] = "没有令牌谁也";
    texts[458] = "不能通过！";
    texts[459] = "";
    texts[460] = "";
    texts[461] = "现在兵荒马乱";
    texts[462] = "的，到处都是";
    texts[463] = "战争。";
    texts[464] = "";
    texts[465] = "";
    texts[466] = "一不小心就会";
    texts[467] = "丧生，百姓真";
    texts[468] = "是苦啊。";
    texts[469] = "";
    texts[470] = "";
    texts[471] = "还是踏踏实实";
    texts[472] = "的干活吧，这";
    texts[473] = "日子谁都不好";
    texts[474] = "过。";
    texts[475] = "";
    texts[476] = "";
    texts[477] = "关羽：";
    texts[478] = "曹丞相待我不";
    texts[479] = "薄，也有让我";
    texts[480] = "归去之意，还";
    texts[481] = "望夏侯惇夏侯";
    texts[482] = "将军能够理解";
    texts[483] = "我与大哥兄弟";
    texts[484] = "情深。";
    texts[485] = "夏侯惇：";
    texts[486] = "丞相放你不假";
    texts[487] = "，但你一路上";
    texts[488] = "杀我部将，我";
    texts[489] = "定要将你带回";
    texts[490] = "交予丞相发落";
    texts[491] = "！";
    texts[492] = "";
    texts[493] = "";
    texts[494] = "关羽千里走单";
    texts[495] = "骑，过五关斩";
    texts[496] = "六将，终于见";
    texts[497] = "到张飞和刘备";
    texts[498] = "，三兄弟重新";
    texts[499] = "相聚，三国新";
    texts[500] = "的局势正在展";
    texts[501] = "开……";
    texts[502] = "";
    texts[503] = "";
    texts[504] = "这年头，大家";
    texts[505] = "都要各自小心";
    texts[506] = "最近官兵到处";
    texts[507] = "。";
    texts[508] = "抓人，又要有";
    texts[509] = "大仗了吧。";
    texts[510] = "";
    texts[511] = "";
    texts[512] = "你的银子不够";
    texts[513] = "了。";
    texts[514] = "";
    texts[515] = "";
    texts[516] = "游戏名称";
    texts[517] = "三国之千里走单骑";
    texts[518] = "游戏版本";
    texts[519] = "V1.0.0";
    texts[520] = "服务提供商";
    texts[521] = "示例科技";
    texts[522] = "";
    texts[523] = "";
    texts[524] = "";
    texts[525] = "";
    texts[526] = "";
    texts[527] = "客服电话";
    texts[528] = "000-00000000";
    texts[529] = "客服EMAIL";
    texts[530] = "support@game.example";
    texts[531] = "";
    texts[532] = "";
    texts[533] = "";
    texts[534] = "";
    texts[535] = "";
    texts[536] = "";
    texts[537] = "";
    texts[538] = "使用方向键和数字";
    texts[539] = "键可以进行8个方向";
    texts[540] = "的移动，按确定键";
    texts[541] = "和数字键5进行确定";
    texts[542] = "或者进入对话。游";
    texts[543] = "戏战斗采用触发式";
    texts[544] = "，当进入战斗界面";
    texts[545] = "";
    texts[546] = "";
    texts[547] = "";
    texts[548] = "";
    texts[549] = "后，根据敌人站位";
    texts[550] = "不同用不同的键进";
    texts[551] = "行攻击。当敌人攻";
    texts[552] = "击过半的时候主角";
    texts[553] = "将无法避开攻击。";
    texts[554] = "1、4、7是攻击";
    texts[555] = "键；2和8进行移";
    texts[556] = "";
    texts[557] = "";
    texts[558] = "";
    texts[559] = "";
    texts[560] = "动位置；3、6、9";
    texts[561] = "进行药水补给。";
    texts[562] = "";
    texts[563] = "";
    texts[564] = "";
    texts[565] = "";
    texts[566] = "";
    texts[567] = "";
    texts[568] = "";
    texts[569] = "";
    texts[570] = "";
    texts[571] = "11111";
    texts[572] = "";
    texts[573] = "";
    texts[574] = "";
    texts[575] = "";
    texts[576] = "";
    texts[577] = "";
    texts[578] = "";
    texts[579] = "";
    texts[580] = "";
    texts[581] = "";
    texts[582] = "传送石";
    texts[583] = "能够把你传送";
    texts[584] = "到另一个地方";
    texts[585] = "。";
    texts[586] = "这是什么意思";
    texts[587] = "？";
    texts[588] = "";
    texts[589] = "";
    texts[590] = "0000000000";
    texts[591] = "";
    texts[592] = "";
    texts[593] = "101010101";
    texts[594] = "";
    texts[595] = "";
    texts[596] = "";
    texts[597] = "";
    texts[598] = "";
    texts[599] = "";
    // Each pair gives the first and last index of a block of texts entries. Every end index shown
    // is at or after its start and below textCount.
    pageStarts[0] = 117;
    pageEnds[0] = 149;
    pageStarts[1] = 152;
    pageEnds[1] = 155;
    pageStarts[2] = 158;
    pageEnds[2] = 165;
    pageStarts[3] = 168;
    pageEnds[3] = 180;
    pageStarts[4] = 183;
    pageEnds[4] = 189;
    pageStarts[5] = 192;
    pageEnds[5] = 195;
    pageStarts[6] = 198;
    pageEnds[6] = 199;
    pageStarts[7] = 201;
    pageEnds[7] = 204;
    pageStarts[8] = 207;
    pageEnds[8] = 212;
    pageStarts[9] = 215;
    pageEnds[9] = 217;
    pageStarts[10] = 220;
    pageEnds[10] = 223;
    pageStarts[11] = 226;
    pageEnds[11] = 227;
    pageStarts[12] = 230;
    pageEnds[12] = 235;
    pageStarts[13] = 238;
    pageEnds[13] = 241;
    pageStarts[14] = 244;
    pageEnds[14] = 265;
    pageStarts[15] = 269;
    pageEnds[15] = 284;
    pageStarts[16] = 287;
    pageEnds[16] = 293;
    pageStarts[17] = 296;
    pageEnds[17] = 333;
    pageStarts[18] = 336;
    pageEnds[18] = 337;
    pageStarts[19] = 340;
    pageEnds[19] = 343;
    pageStarts[20] = 346;
    pageEnds[20] = 348;
    pageStarts[21] = 351;
    pageEnds[21] = 354;
    pageStarts[22] = 357;
    pageEnds[22] = 364;
    pageStarts[23] = 367;
    pageEnds[23] = 369;
    pageStarts[24] = 372;
    pageEnds[24] = 373;
    pageStarts[25] = 376;
    pageEnds[25] = 383;
    pageStarts[26] = 386;
    pageEnds[26] = 387;
    pageStarts[27] = 390;
    pageEnds[27] = 422;
    pageStarts[28] = 425;
    pageEnds[28] = 453;
    pageStarts[29] = 456;
    pageEnds[29] = 458;
    pageStarts[30] = 461;
    pageEnds[30] = 463;
    pageStarts[31] = 466;
    pageEnds[31] = 468;
    pageStarts[32] = 471;
    pageEnds[32] = 474;
    pageStarts[33] = 477;
    pageEnds[33] = 491;
    pageStarts[34] = 494;
    pageEnds[34] = 501;
    pageStarts[35] = 504;
    pageEnds[35] = 509;
    pageStarts[36] = 512;
    pageEnds[36] = 513;
    pageStarts[37] = 516;
    pageEnds[37] = 521;
    pageStarts[38] = 527;
    pageEnds[38] = 530;
    pageStarts[39] = 538;
    pageEnds[39] = 539;
    pageStarts[40] = 549;
    pageEnds[40] = 550;
    pageStarts[41] = 560;
    pageEnds[41] = 561;
    pageStarts[42] = 571;
    pageEnds[42] = 572;
    pageStarts[43] = 582;
    pageEnds[43] = 587;
    pageStarts[44] = 590;
    return true;
  } // loadTexts

  /**
   * A public entry point that draws an arbitrary string with the same colour and clip as every
   * other drawing method.
   */
  public void drawText(Graphics g, int x, int y, String str)
  {
    drawTextLine(g, x, y, str);
  } // drawText

  /**
   * Sets a flag when keyCode equals either code in its keyCodes pair. The checks are independent,
   * but the listed codes are all distinct, so a single code sets at most one direction or soft-key
   * flag. The digit check at the end is separate.
   */
  public void onKeyPressed(int keyCode)
  {
    if ((keyCode == keyCodes[0]) || (keyCode == keyCodes[1]))
    {
      upPressed = true;
    } // if
    if ((keyCode == keyCodes[2]) || (keyCode == keyCodes[3]))
    {
      downPressed = true;
    } // if
    if ((keyCode == keyCodes[4]) || (keyCode == keyCodes[5]))
    {
      leftPressed = true;
    } // if
    if ((keyCode == keyCodes[6]) || (keyCode == keyCodes[7]))
    {
      rightPressed = true;
    } // if
    // Besides its two listed codes, the star flag also accepts the character code of '*' (42).
    if ((keyCode == keyCodes[8]) || (keyCode == keyCodes[9]) || (keyCode == '*'))
    {
      starPressed = true;
    } // if
    // Likewise the hash flag also accepts the character code of '#' (35).
    if ((keyCode == keyCodes[10]) || (keyCode == keyCodes[11]) || (keyCode == '#'))
    {
      hashPressed = true;
    } // if

    // Codes 48 to 57 are the characters '0' to '9'. Codes 1, 2, 5 and 6 in keyCodes fall outside
    // this range, so the direction checks never touch digitKeys.
    if ((keyCode >= '0') && (keyCode <= '9'))
    {
      digitKeys[keyCode - '0'] = true;
    } // if
  } // onKeyPressed

  /**
   * Mirrors onKeyPressed with identical tests, clearing each flag that onKeyPressed would have
   * set, so a press followed by a release of the same code leaves the flags unchanged.
   */
  public void onKeyReleased(int keyCode)
  {
    if ((keyCode == keyCodes[0]) || (keyCode == keyCodes[1]))
    {
      upPressed = false;
    } // if
    if ((keyCode == keyCodes[2]) || (keyCode == keyCodes[3]))
    {
      downPressed = false;
    } // if
    if ((keyCode == keyCodes[4]) || (keyCode == keyCodes[5]))
    {
      leftPressed = false;
    } // if
    if ((keyCode == keyCodes[6]) || (keyCode == keyCodes[7]))
    {
      rightPressed = false;
    } // if
    if ((keyCode == keyCodes[8]) || (keyCode == keyCodes[9]) || (keyCode == '*'))
    {
      starPressed = false;
    } // if
    if ((keyCode == keyCodes[10]) || (keyCode == keyCodes[11]) || (keyCode == '#'))
    {
      hashPressed = false;
    } // if

    if ((keyCode >= '0') && (keyCode <= '9'))
    {
      digitKeys[keyCode - '0'] = false;
    } // if
  } // onKeyReleased

  // type flags: 8 right, 0x20 bottom, 2 horizontal centre, 1 vertical centre
  public void drawIndexedText(Graphics g, int startX, int startY, int index, int type)
  {
    // Only the upper bound is checked; the caller must pass a non-negative index, and slots 600 to
    // 699 hold null text with width 0.
    if (index < 700)
    {
      int drawShiftX = 0, drawShiftY = 0;
      // The tests run in order, so when both 8 and 2 are set the centring below overwrites the
      // right alignment; the same holds for 0x20 against 1 on the vertical axis.
      if ((type & 8) != 0)
      {
        // Right-aligns: with viewWidth 176 and width 44, the shift is 132, so the text ends at the
        // right edge plus startX.
        drawShiftX = viewWidth - textWidths[index];
      } // if
      if ((type & 0x20) != 0)
      {
        drawShiftY = viewHeight - boxHeight;
      } // if
      if ((type & 2) != 0)
      {
        // Centres: (176 - 44) >> 1 = 66. The arithmetic shift floors odd gaps, so a 45-pixel gap
        // gives 22.
        drawShiftX = (viewWidth - textWidths[index]) >> 1;
      } // if
      if ((type & 1) != 0)
      {
        // With an example viewHeight of 208: (208 - 18) >> 1 = 95.
        drawShiftY = (viewHeight - boxHeight) >> 1;
      } // if

      // The shifts are offsets added to startX and startY, so passing 0, 0 aligns the text against
      // the view itself.
      drawTextIndex(g, startX + drawShiftX, startY + drawShiftY, index);
    } // if
  } // drawIndexedText

  /**
   * Draws the entry at its left and top position with no alignment. It has the same upper-only
   * bound check as drawIndexedText.
   */
  public void drawTextIndex(Graphics g, int startX, int startY, int index)
  {
    if (index < 700)
    {
      drawTextLine(g, startX, startY, texts[index]);
    } // if
  } // drawTextIndex

  /**
   * The single path to the screen. It changes the caller's Graphics colour and clip and leaves
   * them changed after it returns.
   */
  private void drawTextLine(Graphics g, int startX, int startY, String str)
  {
    // 0xffff00 has full red and full green with no blue, which is yellow in RGB.
    g.setColor(0xffff00);
    // The clip is the fixed 176 by 208 rectangle, not viewWidth by viewHeight.
    g.setClip(0, 0, 176, 208);
    // In MIDP an anchor of 0 is treated as TOP|LEFT, so startX and startY give the text's top-left
    // corner.
    g.drawString(str, startX, startY, 0);
  } // drawTextLine

  /**
   * Wraps the single character in a one-character string and draws it like any other text.
   */
  public void drawChar(Graphics g, int startX, int startY, char ch)
  {
    drawTextLine(g, startX, startY, "" + ch);
  } // drawChar

  /**
   * Draws the stored defaultText at the given position.
   */
  public void drawCurrentText(Graphics g, int startX, int startY)
  {
    drawTextLine(g, startX, startY, defaultText);
  } // drawCurrentText

  // type flags as in drawIndexedText
  public void drawNumber(Graphics g, int startX, int startY, int number, int type)
  {
    // Estimates the drawn width from the digit count instead of measuring the string, then applies
    // the same alignment flags as drawIndexedText.
    int drawShiftX = 0, drawShiftY = 0;

    // The first digit counts as fontSize (16); each further digit adds charWidth (14).
    int tempNumber = number, tempWidth = fontSize;
    // Example: 345 becomes 34 (width 30), then 3 (width 44), then stops. Zero and negative numbers
    // skip the loop and keep width 16.
    while (tempNumber > 9)
    {
      tempNumber = tempNumber / 10;
      tempWidth += charWidth;
    } // while

    if ((type & 8) != 0)
    {
      drawShiftX = viewWidth - tempWidth;
    } // if
    if ((type & 0x20) != 0)
    {
      drawShiftY = viewHeight - boxHeight;
    } // if
    if ((type & 2) != 0)
    {
      // Centres: for 345, (176 - 44) >> 1 = 66.
      drawShiftX = (viewWidth - tempWidth) >> 1;
    } // if
    if ((type & 1) != 0)
    {
      drawShiftY = (viewHeight - boxHeight) >> 1;
    } // if

    // Goes through drawText and so through drawTextLine; the string includes a minus sign for
    // negative numbers even though the width estimate did not count it.
    drawText(g, startX + drawShiftX, startY + drawShiftY, "" + number);
  } // drawNumber

  /**
   * Draws the decimal form of value at the given position with no alignment or width estimate.
   */
  public void drawInt(Graphics g, int startX, int startY, int value)
  {
    drawTextLine(g, startX, startY, value + "");
  } // drawInt

  /**
   * Clears all ten digit flags and the six direction and soft-key flags. It can be called at any
   * time, for example to drop keys whose release event never arrived.
   */
  public void resetKeys()
  {
    for (int idx = 0; idx < 10; idx++)
    {
      digitKeys[idx] = false;
    } // for

    upPressed = false;
    downPressed = false;
    leftPressed = false;
    rightPressed = false;
    starPressed = false;
    hashPressed = false;
  } // resetKeys
} // GameTextRenderer
