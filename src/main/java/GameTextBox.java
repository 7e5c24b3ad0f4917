/*
 * Builds a fixed table of 600 display strings, works out a pixel width for each one, and draws
 * those strings, single characters and numbers onto a MIDP Graphics. The instance also keeps a set
 * of flags for the keys currently held down. On construction the field initializers run first,
 * including the key-code table. The constructor then sets the sizes, calls loadStrings, measures
 * every loaded entry and finally clears the key flags. Every drawing method ends in drawLine,
 * which sets the colour and the clip on each call. The two aligned variants, drawIndexedText and
 * drawNumber, first work out an offset from screenWidth, screenHeight and an estimated text width,
 * so the constructor must finish before either is used.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Every field is per instance, so each new object allocates and fills its own 700-slot string
 * table and width table.
 */
public class GameTextBox {
    /**
     * Drawn as given by drawDefaultText, which does no alignment, so no width is ever computed for
     * it.
     */
    public String defaultText = "abc";
    /**
     * The constructor allocates 700 slots here, and loadStrings fills slots 0 to 599.
     */
    public String[] texts;
    /**
     * Both section arrays have 50 slots, and loadStrings writes pairs into them starting at slot
     * 0. A slot that is never written keeps the int default of 0.
     */
    public int[] sectionStarts;
    public int[] sectionEnds;
    public int selectedIndex = -1;
    /**
     * This width is used for the first digit in drawNumber and as the base of charWidth, so
     * changing it changes both the number layout and the string widths.
     */
    public int baseTextWidth;
    /**
     * Only the bottom and vertical-centre alignment paths use this height. drawLine does not read
     * it.
     */
    public int textHeight;
    /**
     * These two values come from the constructor and are used only as the reference box for
     * alignment. The clip in drawLine is fixed separately at 128 by 128.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * This is the width of one non-space character: baseTextWidth plus spacing, which is 12 + 0 =
     * 12 with the values set in the constructor.
     */
    private int charWidth;
    /**
     * This gap is added inside charWidth after every character and is taken off once at the end of
     * a string whose last character is not a space. At 0 neither step changes anything.
     */
    private int spacing = 0;
    /**
     * Set in the constructor to charWidth / 2 + 1. With charWidth 12 that is 6 + 1 = 7, because
     * integer division rounds down.
     */
    private int spaceWidth = 0;
    /**
     * Entry i holds the estimated width of texts[i]. It is filled only for indices below
     * stringCount, and every other slot stays 0.
     */
    private int[] stringWidths;
    /**
     * Holds one flag per digit key, indexed by key code minus 48, so slot 0 belongs to the '0' key
     * and slot 9 to the '9' key.
     */
    boolean[] digitFlags;
    /**
     * Each of these action flags is set by onKeyPressed, cleared by onKeyReleased and cleared
     * again by resetKeyFlags. Other code can poll them instead of reacting to each event.
     */
    boolean upHeld = false;
    boolean downHeld = false;
    boolean leftHeld = false;
    boolean rightHeld = false;
    boolean starHeld = false;
    boolean hashHeld = false;
    /**
     * Set by loadStrings and read by the width loop in the constructor as the number of leading
     * texts entries to measure.
     */
    private int stringCount = 0;
    /**
     * The width and height arguments only feed the alignment arithmetic. They have no effect on
     * the table sizes or on the drawing clip.
     */
    public GameTextBox(int width, int height) {
        digitFlags = new boolean[10];
        this.screenWidth = width;
        this.screenHeight = height;
        // Texts and stringWidths must be the same length, because drawIndexedText uses one index
        // on both. The 700 here matches the index < 700 guards in the draw methods.
        texts = new String[700];
        // Fifty section slots is enough for what loadStrings writes, since it writes to slots 0 to
        // 44.
        sectionStarts = new int[50];
        sectionEnds = new int[50];
        stringWidths = new int[700];
        baseTextWidth = 12;
        textHeight = 13;
        // Worked example: 12 + 0 = 12 pixels for each non-space character.
        charWidth = baseTextWidth + spacing;
        // Worked example: 12 / 2 + 1 = 7 pixels for each space.
        spaceWidth = charWidth / 2 + 1;
        // LoadStrings has to run before the loop below, because it sets stringCount. The loop
        // calls length() on each of the first stringCount entries, so every one of them must hold
        // a non-null string.
        loadStrings();
        // precompute the pixel width of every loaded string
        boolean last = false;
        for(int i = 0; i < stringCount; i ++) {
            stringWidths[i] = 0;
            // Every character adds a fixed amount, whatever glyph it is. For example, "V1.0.0" has
            // six non-space characters, so its width is 6 × 12 = 72.
            for(int j = 0; j < texts[i].length(); j ++) {
                last = false;
                // Character code 32 is the ASCII space, which is the only character measured at
                // spaceWidth instead of charWidth.
                if(texts[i].charAt(j) == 32) {
                    stringWidths[i] += spaceWidth;
                } else {
                    last = true;
                    stringWidths[i] += charWidth;
                }
            }
            // Only the final character decides this step. A string ending in a space keeps the
            // trailing gap inside its spaceWidth, while one ending in any other character loses
            // the single spacing added after it.
            if(last) {
                stringWidths[i] -= spacing;
            }
        }
        // Clears every key flag once the table is built, so the object starts with no keys held.
        resetKeyFlags();
        // This only asks the VM to collect garbage after the large table has been built. The
        // platform decides whether a collection actually happens.
        System.gc();
    }//构造

    /**
     * Draws the string with no alignment by passing it straight to drawLine. Colour and clip are
     * set there.
     */
    public void drawText(Graphics g, int x, int y, String s) {
        this.drawLine(g, x, y, s);
    }//public void drawText

    /**
     * Each action accepts the code at an even position in keyCodes and the code after it, so slots
     * 0/1 mean up, 2/3 down, 4/5 left, 6/7 right, 8/9 star and 10/11 hash.
     */
    public void onKeyPressed(int keyCode) {
        // These are separate if statements rather than else-if, so a code that appeared in two
        // pairs would set both flags. The twelve table entries are all different from each other,
        // so in practice each code sets at most one action flag.
        if ((keyCode == keyCodes[0]) || (keyCode == keyCodes[1])) {
            upHeld = true;
        }
        if ((keyCode == keyCodes[2]) || (keyCode == keyCodes[3])) {
            downHeld = true;
        }
        if ((keyCode == keyCodes[4]) || (keyCode == keyCodes[5])) {
            leftHeld = true;
        }
        if ((keyCode == keyCodes[6]) || (keyCode == keyCodes[7])) {
            rightHeld = true;
        }
        // Besides its two table codes, star also accepts 42, the character code of '*'. In the
        // same way, hash accepts 35, the code of '#'.
        if ((keyCode == keyCodes[8]) || (keyCode == keyCodes[9]) || (keyCode == 42)) {
            starHeld = true;
        }
        if ((keyCode == keyCodes[10]) || (keyCode == keyCodes[11]) || (keyCode == 35)) {
            hashHeld = true;
        }
        // The digit range is 48 to 57, the character codes of '0' to '9'. For example, code 53
        // sets digitFlags[5]. Codes outside this range are ignored here, so the array index stays
        // within 0 to 9.
        if ((keyCode >= 48) && (keyCode <= 57)) {
            digitFlags[(keyCode - 48)] = true;
        }
    }//public void onKeyPressed

    /**
     * Code pairs in action order: up, down, left, right, star, hash. It is an instance
     * initializer, so it is filled before the constructor body runs and before any key event can
     * arrive.
     */
    int[] keyCodes = {
        -1, 1, -2, 6, -3, 2, -4, 5, -5, -6, -7, -8};

    /**
     * This mirrors onKeyPressed with the same tests, clearing the flags instead of setting them,
     * so every code that can set a flag can also clear it.
     */
    public void onKeyReleased(int keyCode) {
        // The flags are plain booleans with no count. Releasing either code of a pair clears the
        // action even while the other code of that pair is still held.
        if ((keyCode == keyCodes[0]) || (keyCode == keyCodes[1])) {
            upHeld = false;
        }
        if ((keyCode == keyCodes[2]) || (keyCode == keyCodes[3])) {
            downHeld = false;
        }
        if ((keyCode == keyCodes[4]) || (keyCode == keyCodes[5])) {
            leftHeld = false;
        }
        if ((keyCode == keyCodes[6]) || (keyCode == keyCodes[7])) {
            rightHeld = false;
        }
        if ((keyCode == keyCodes[8]) || (keyCode == keyCodes[9]) || (keyCode == 42)) {
            starHeld = false;
        }
        if ((keyCode == keyCodes[10]) || (keyCode == keyCodes[11]) || (keyCode == 35)) {
            hashHeld = false;
        }
        if ((keyCode >= 48) && (keyCode <= 57)) {
            digitFlags[(keyCode - 48)] = false;
        }
    }//public void onKeyReleased

    /**
     * Draws table entry index, shifted by an offset taken from the align bits and the cached
     * width. X and y are then added on top of that offset. With no bits set the offset is 0,0 and
     * the text appears at x,y.
     */
    public void drawIndexedText(Graphics g, int x, int y, int index, int align) {
        // This guard only bounds the index from above, at the table length. Any index of 700 or
        // more draws nothing.
        if (index < 700) {
            int tx = 0;
            int ty = 0;

            // Bit 0x8 right-aligns the text: the offset is the screen width minus the cached
            // width, which pushes the text's right edge to screenWidth.
            if ((align & 0x8) != 0) {
                tx = screenWidth - stringWidths[index];
            }
            // Bit 0x20 moves the text to the bottom, at screenHeight minus the 13-pixel
            // textHeight.
            if ((align & 0x20) != 0) {
                ty = screenHeight - textHeight;
            }
            // Bit 0x2 centres the text horizontally. Because it is tested after 0x8, it wins if
            // both bits are set. The shift binds looser than the minus, so this computes
            // (screenWidth - width) >> 1. With a width of 128 and "V1.0.0" at 72 pixels, that
            // gives (128 - 72) >> 1 = 28.
            if ((align & 0x2) != 0) {
                tx = screenWidth - stringWidths[index] >> 1;
            }
            // Bit 0x1 centres the text vertically and overrides 0x20 in the same way. With a
            // height of 128 this gives (128 - 13) >> 1 = 115 >> 1 = 57.
            if ((align & 0x1) != 0) {
                ty = screenHeight - textHeight >> 1;
            }
            // The alignment offset is relative to the screen box, and the caller's x and y move
            // the text further from that position.
            this.drawTextAt(g, tx + x, ty + y, index);
        }
    }//public void drawIndexedText

    /**
     * Draws table entry index at exactly x,y, with no alignment and without using the cached
     * width.
     */
    public void drawTextAt(Graphics g, int x, int y, int index) {
        if (index < 700) {
            drawLine(g, x, y, texts[index]);
        }
    } //public void drawTextAt

    /**
     * This is the one place where text actually reaches the Graphics. Every public draw method
     * funnels into it.
     */
    private void drawLine(Graphics g, int x, int y, String s) {
        // The colour is overwritten on every call and never restored, so after any draw the
        // Graphics is left set to 0xffff00.
        g.setColor(0xffff00);
        // The clip is always 0,0 to 128 by 128 and replaces any clip the caller had set, whatever
        // screenWidth and screenHeight are. Anything drawn beyond 128 pixels on either axis is cut
        // off.
        g.setClip(0, 0, 128, 128);
        // An anchor of 0 is treated by MIDP as top-left, so x,y is the top-left corner of the
        // text. The actual glyph widths come from the current font, not from stringWidths.
        g.drawString(s, x, y, 0);
    }//private void drawLine

    /**
     * Turns the single character into a one-character string and draws it unaligned at x,y.
     */
    public void drawChar(Graphics g, int x, int y, char c) {
        drawLine(g, x, y, "" + c);
    } //public void drawChar

    /**
     * Draws the current value of defaultText unaligned at x,y. Changing the public field changes
     * what this method shows.
     */
    public void drawDefaultText(Graphics g, int x, int y) {
        drawLine(g, x, y, defaultText);
    } //public void drawDefaultText

    /**
     * Estimates the width of the number from its digit count, applies the same align bits as
     * drawIndexedText, and then draws the decimal form of the number.
     */
    public void drawNumber(Graphics g, int x, int y, int number, int align) {
        int tx = 0;
        int ty = 0;
        // The first digit is counted at baseTextWidth (12), and each further digit adds charWidth
        // (12).
        int width = this.baseTextWidth;
        int n = number;

        // Each division removes one digit. For 345 the value goes 345 → 34 → 3 and the width goes
        // 12 → 24 → 36. For 0 or any negative number the loop never runs, so the width stays 12.
        while (n > 9) {
            n /= 10;
            width += this.charWidth;
        }

        // Bit 0x8 right-aligns using the estimated digit width. For 345 on a 128-wide screen that
        // gives 128 - 36 = 92.
        if ((align & 0x8) != 0) {
            tx = this.screenWidth - width;
        }
        // Bit 0x20 moves the number to the bottom edge, using the same 13-pixel textHeight as
        // table strings.
        if ((align & 0x20) != 0) {
            ty = this.screenHeight - this.textHeight;
        }
        // Bit 0x2 centres the number horizontally and overrides 0x8, because it is tested later.
        // For 345 on a 128-wide screen it gives (128 - 36) >> 1 = 46.
        if ((align & 0x2) != 0) {
            tx = this.screenWidth - width >> 1;
        }
        // Bit 0x1 centres the number vertically, as (screenHeight - textHeight) >> 1, and
        // overrides 0x20.
        if ((align & 0x1) != 0) {
            ty = this.screenHeight - this.textHeight >> 1;
        }
        // The string drawn is the full decimal form of number, including a minus sign when it is
        // negative. Only the width estimate ignores the sign.
        drawText(g, x + tx, y + ty, "" + number);
    }

    /**
     * Draws the decimal form of value unaligned at x,y. Unlike drawNumber, it applies no alignment
     * offset.
     */
    public void drawInt(Graphics g, int x, int y, int value) {
        drawLine(g, x, y, "" + value);
    }

    /**
     * Clears all ten digit flags and the six action flags. The constructor calls it last, and
     * other code can call it to drop every held-key state at once.
     */
    public void resetKeyFlags() {
        for (int i = 0; i < 10; i ++) {
            digitFlags[i] = false;
        }
        leftHeld = false;
        upHeld = false;
        downHeld = false;
        rightHeld = false;
        starHeld = false;
        hashHeld = false;
    }//void resetKeyFlags

    /**
     * Fills the string table and the section arrays, and returns true. The constructor calls it
     * before measuring widths and does not read the result.
     */
    boolean loadStrings() {
        // Every entry written below, 0 to 599, gets its width in the constructor.
        stringCount = 600;

        // Slots are addressed only by number, and drawIndexedText and drawTextAt take these
        // numbers directly. Moving an entry to another slot changes what every caller using that
        // number shows.
        texts[0] = "\u662f";
        texts[1] = "\u5426";
        texts[2] = "\u5f00\u59cb";
        texts[3] = "\u91cd\u65b0\u5f00\u59cb";
        texts[4] = "\u5e2e\u52a9";
        texts[5] = "\u5173\u4e8e";
        texts[6] = "\u9000\u51fa";
        texts[7] = "\u6682\u505c\u4e2d";
        texts[8] = "\u5f00";
        texts[9] = "\u5173";
        texts[10] = "\u597d";
        texts[11] = "\u79fb\u9664";
        texts[12] = "\u540d\u5b57";
        texts[13] = "\u8f7d\u5165";
        texts[14] = "\u8f7d\u5165\u4e2d\u2026\u2026";
        texts[15] = "\u4fdd\u5b58";
        texts[16] = "\u4fdd\u5b58\u4e2d\u2026\u2026";
        texts[17] = "\u83dc\u5355";
        texts[18] = "\u4fe1\u606f";
        texts[19] = "\u8fd4\u56de";
        texts[20] = "\u5b8c\u6210";
        // An empty entry gets a cached width of 0 and draws nothing. With right alignment, an
        // empty entry therefore sits at the full screenWidth offset.
        texts[21] = "";
        texts[22] = "\u91cd\u65b0\u5f00\u59cb";
        texts[23] = "\u7ed3\u675f";
        texts[24] = "\u6218\u6597\u5f00\u59cb\uff01";
        texts[25] = "\u786e\u5b9a\u8981\u79bb\u5f00\uff1f";
        texts[26] = "\u7ee7\u7eed";
        texts[27] = "";
        texts[28] = "3.6.9\u836f\u6c34";
        texts[29] = "\u6cbb\u7597";
        texts[30] = "\u4ef7\u683c";
        texts[31] = "\u518d\u89c1!";
        texts[32] = "\u4e24";
        texts[33] = "\u5495\u565c..\u5495\u565c..";
        texts[34] = "\u6b7b\u4ea1";
        texts[35] = "\u6253\u5f00\u97f3\u4e50";
        texts[36] = "\u5173\u95ed\u97f3\u4e50";
        texts[37] = "\u88c5\u5907";
        texts[38] = "\u6ca1\u6709\u7269\u54c1";
        texts[39] = "\u5e3d\u5b50";
        texts[40] = "\u6b66\u5668";
        texts[41] = "\u62a4\u7532";
        texts[42] = "\u978b";
        texts[43] = "\u836f\u6c34";
        texts[44] = "\u94f6\u4e24";
        texts[45] = "\u521d\u7ea7";
        texts[46] = "\u4e2d\u7ea7";
        texts[47] = "\u9ad8\u7ea7";
        texts[48] = "\u4f18\u8d28\u7684";
        // Slots 49 to 61 are all empty strings. They are still written so that every slot below
        // stringCount holds a non-null value.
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

        // Several slots hold the same text, for example 78 and 113. Each slot is measured
        // separately, so both get the same width.
        texts[62] = "\u751f\u547d";
        texts[63] = "\u901f\u5ea6";
        texts[64] = "\u653b\u51fb\u529b";
        texts[65] = "\u9632\u5fa1\u529b";
        texts[66] = "\u83b7\u5f97\uff1a";
        texts[67] = "\u70b9\u7ecf\u9a8c";
        texts[68] = "\u66f4\u6362";
        texts[69] = "\u7b49\u7ea7\uff1a";
        texts[70] = "\u4e0b\u6b21\u5347\u7ea7\uff1a";
        texts[71] = "\u7ecf\u9a8c\uff1a";
        texts[72] = "\u751f\u547d\uff1a";
        texts[73] = "\u901f\u5ea6\uff1a";
        texts[74] = "\u653b\uff1a";
        texts[75] = "\u9632\uff1a";
        texts[76] = "\u80cc\u5305";
        texts[77] = "\u9009\u62e9";
        texts[78] = "\u5173\u7fbd";
        texts[79] = "\u5ed6\u5316";
        texts[80] = "\u5468\u4ed3";
        texts[81] = "\u80cc\u5305";
        texts[82] = "\u6254\u6389";

        texts[83] = "\u5546\u5e97";
        texts[84] = "\u4ef7\u683c";
        texts[85] = "\u8fd9\u4f4d\u5ba2\u5b98\u662f\u8981";
        texts[86] = "\u4e70\u4e1c\u897f\u8fd8\u662f\u5356";
        texts[87] = "\u4e1c\u897f\uff1f";
        texts[88] = "";
        texts[89] = "";
        texts[90] = "";
        texts[91] = "";
        texts[92] = "";
        texts[93] = "";
        texts[94] = "";
        texts[95] = "";
        texts[96] = "\u8d2d\u4e70";
        texts[97] = "\u51fa\u552e";
        texts[98] = "\u8c22\u8c22\u5ba2\u5b98!";
        texts[99] = "\u5ba2\u5b98\u8d70\u597d!";
        texts[100] = "";
        texts[101] = "";
        texts[102] = "";
        texts[103] = "3.6.9\u559d\u836f";
        texts[104] = "\u6307\u5357";

        texts[105] = "";
        texts[106] = "";
        // A slot is written with the same number it holds in the table, and each one is measured
        // as a separate line. Any wrapping of longer text across slots is decided by whichever
        // code picks the slot numbers.
        texts[107] = "\u5347\u7ea7\u9009\u62e9";
        texts[108] = "\u7b49\u7ea7\u589e\u52a0";
        texts[109] = "1.\u52a0\u751f\u547d";
        texts[110] = "4.\u52a0\u654f\u6377";
        texts[111] = "7.\u52a0\u6b66\u529b";
        texts[112] = "\u4e0b\u4e00\u4e2a";
        texts[113] = "\u5173\u7fbd";
        texts[114] = "\u5ed6\u5316";
        texts[115] = "\u5468\u4ed3";
        texts[116] = "1.\u559d\u836f\u6c34";
        texts[117] = "\u5173\u7fbd\uff1a";
        texts[118] = "\u9601\u4e0b\u662f\u8c01\uff0c\u627e";
        texts[119] = "\u6211\u6709\u4ec0\u4e48\u4e8b\u60c5";
        texts[120] = "\uff1f";
        texts[121] = "\u9648\u9707\uff1a";
        texts[122] = "\u6211\u662f\u8881\u7ecd\u7684\u90e8";
        texts[123] = "\u4e0b\u9648\u9707\uff0c\u6211\u53d7";
        texts[124] = "\u4e86\u5218\u5907\u7684\u59d4\u6258";
        texts[125] = "\u7ed9\u4f60\u5e26\u4e86\u4e00\u5c01";
        texts[126] = "\u4fe1\u3002\u5218\u5907\u975e\u5e38";
        texts[127] = "\u6302\u5ff5\u4f60\u7684\u6d88\u606f";
        texts[128] = "\uff0c\u5e0c\u671b\u4f60\u80fd\u53bb";
        texts[129] = "\u548c\u4ed6\u56e2\u805a\u3002";
        texts[130] = "\u5173\u7fbd\uff1a";
        texts[131] = "\u6211\u6295\u964d\u66f9\u64cd\u5c31";
        texts[132] = "\u662f\u56e0\u4e3a\u6ca1\u6709\u4e86";
        texts[133] = "\u5927\u54e5\u7684\u6d88\u606f\uff0c";
        texts[134] = "\u5982\u4eca\u77e5\u9053\u4e86\u5927";
        texts[135] = "\u54e5\u7684\u6d88\u606f\uff0c\u5f53";
        texts[136] = "\u7136\u8981\u53bb\u548c\u4ed6\u76f8";
        texts[137] = "\u4f1a\u3002\u6211\u53bb\u548c\u66f9";
        texts[138] = "\u4e1e\u76f8\u8bf4\u6e05\uff0c\u8ba9";
        texts[139] = "\u6211\u548c\u5927\u54e5\u76f8\u4f1a";
        texts[140] = "\u3002";
        texts[141] = "\u9648\u9707\uff1a";
        texts[142] = "\u4e07\u4e00\u4e1e\u76f8\u4e0d\u80af";
        texts[143] = "\u653e\u4eba\u600e\u4e48\u529e\uff1f";
        texts[144] = "\u5173\u7fbd\uff1a";
        texts[145] = "\u6211\u5b81\u613f\u6b7b\u4e5f\u4e0d";
        texts[146] = "\u5728\u8fd9\u91cc\u7ee7\u7eed\u5f85";
        texts[147] = "\u4e0b\u53bb\u4e86\uff0c\u4f60\u7b49";
        texts[148] = "\u7740\u6211\uff0c\u6211\u53bb\u627e";
        texts[149] = "\u66f9\u4e1e\u76f8\u5546\u8bae\uff01";
        texts[150] = "";
        texts[151] = "";
        texts[152] = "\u5173\u7fbd\uff1a";
        texts[153] = "\u65b9\u624d\u6709\u4eba\u6765\u62a5";
        texts[154] = "\uff0c\u8bf4\u6709\u6545\u4eba\u8981";
        texts[155] = "\u89c1\u6211\u3002";
        texts[156] = "";
        texts[157] = "";
        texts[158] = "\u5173\u7fbd\uff1a";
        texts[159] = "\u4e1e\u76f8\u95ed\u95e8\u8c22\u5ba2";
        texts[160] = "\uff0c\u6211\u8fd8\u662f\u5148\u5199";
        texts[161] = "\u4e00\u5c01\u4e66\u4fe1\u53eb\u9648";
        texts[162] = "\u9707\u5e26\u7ed9\u5927\u54e5\u5b89";
        texts[163] = "\u5fc3\uff0c\u7136\u540e\u53bb\u6536";
        texts[164] = "\u62fe\u7ec6\u8f6f\uff0c\u5e26\u9886";
        texts[165] = "\u65e7\u90e8\u95ef\u51fa\u53bb\u3002";
        texts[166] = "";
        texts[167] = "";
        texts[168] = "\u58eb\u5175\uff1a";
        texts[169] = "\u4e1e\u76f8\u8eab\u4f53\u4e0d\u9002";
        texts[170] = "\uff0c\u4e0d\u80fd\u89c1\u5927\u4eba";
        texts[171] = "\uff0c\u8fd8\u671b\u5927\u4eba\u89c1";
        texts[172] = "\u8c05\u3002";
        texts[173] = "\u5173\u7fbd\uff1a";
        texts[174] = "\u6628\u65e5\u8fd8\u770b\u5230\u4e1e";
        texts[175] = "\u76f8\u795e\u91c7\u5955\u5955\uff0c";
        texts[176] = "\u600e\u4e48\u4eca\u65e5\u5c31\u751f";
        texts[177] = "\u75c5\u4e86\uff1f";
        texts[178] = "\u58eb\u5175\uff1a";
        texts[179] = "\u5c0f\u4eba\u4e0d\u77e5\uff0c\u8fd8";
        texts[180] = "\u671b\u5173\u516c\u6d77\u6db5\u3002";
        texts[181] = "";
        texts[182] = "";
        texts[183] = "\u5173\u7fbd\uff1a";
        texts[184] = "\u5728\u4e0b\u6709\u4e66\u7b80\u4e00";
        texts[185] = "\u5c01\uff0c\u5e0c\u671b\u80fd\u4ee3";
        texts[186] = "\u6211\u4ea4\u7ed9\u4e1e\u76f8\u3002";
        texts[187] = "\u58eb\u5175\uff1a";
        texts[188] = "\u5c5e\u4e0b\u5b9a\u4f1a\u4ea4\u7ed9";
        texts[189] = "\u4e1e\u76f8\u3002";
        texts[190] = "";
        texts[191] = "";
        texts[192] = "\u5173\u7fbd\uff1a";
        texts[193] = "\u5927\u5bb6\u5148\u884c\u53bb\u627e";
        texts[194] = "\u5218\u516c\uff0c\u6211\u53bb\u62b5";
        texts[195] = "\u6321\u8ffd\u5175\u3002";
        texts[196] = "";
        texts[197] = "";
        texts[198] = "\u6d1b\u9633\u57ce";
        texts[199] = "";
        texts[200] = "";
        texts[201] = "\u5b88\u57ce\u58eb\u5175\uff1a";
        texts[202] = "\u97e9\u5927\u4eba\u6709\u4ee4\uff0c";
        texts[203] = "\u4efb\u4f55\u4eba\u4e0d\u5f97\u901a";
        texts[204] = "\u8fc7\u8fd9\u91cc\u3002";
        texts[205] = "";
        texts[206] = "";
        texts[207] = "\u5b88\u57ce\u58eb\u5175\uff1a";
        texts[208] = "\u6765\u8005\u4f55\u4eba\uff01";
        texts[209] = "\u5ed6\u5316\uff1a";
        texts[210] = "\u5728\u4e0b\u5ed6\u5316\uff0c\u6211";
        texts[211] = "\u6709\u901a\u884c\u6587\u8c0d\uff0c";
        texts[212] = "\u8bf7\u4e88\u51fa\u57ce\u3002";
        texts[213] = "";
        texts[214] = "";
        texts[215] = "\u4ed6\u4eec\u5e94\u8be5\u662f\u4ece";
        texts[216] = "\u8fd9\u6761\u8def\u8fc7\u53bb\u7684";
        texts[217] = "\u5427\u3002";
        texts[218] = "";
        texts[219] = "";
        texts[220] = "\u5173\u7fbd\uff1a";
        texts[221] = "\u6b64\u53bb\u53ea\u80fd\u4e00\u8def";
        texts[222] = "\u6211\u4eec\u8fd8\u662f\u5c11\u6253";
        texts[223] = "\u6270\u4eba\u624d\u662f\u3002";
        texts[224] = "";
        texts[225] = "";
        texts[226] = "\u5411\u524d\uff0c\u4e0d\u53ef\u56de";
        texts[227] = "\u5934\u4e86\u3002";
        texts[228] = "";
        texts[229] = "";
        texts[230] = "\u5ed6\u5316\uff1a";
        texts[231] = "\u539f\u5148\u5468\u4ed3\u5c31\u662f";
        texts[232] = "\u4f4f\u5728\u8fd9\u91cc\u7684\uff0c";
        texts[233] = "\u5374\u4e0d\u77e5\u9053\u73b0\u5728";
        texts[234] = "\u53bb\u54ea\u91cc\u4e86\u3002\u6211";
        texts[235] = "\u4eec\u5230\u5904\u627e\u627e\u5427\u3002";
        texts[236] = "";
        texts[237] = "";
        texts[238] = "\u6751\u6c11\uff1a";
        texts[239] = "\u5468\u5c06\u519b\uff1f\u4ed6\u4e0d";
        texts[240] = "\u662f\u4f4f\u5728\u897f\u8fb9\u5c71";
        texts[241] = "\u8c37\u4e2d\u5417\u3002";
        texts[242] = "";
        texts[243] = "";
        texts[244] = "\u5173\u7fbd\uff1a";
        texts[245] = "\u6211\u4eec\u53bb\u8fc7\u4e86\u897f";
        texts[246] = "\u9762\u5c71\u8c37\u7684\u623f\u5b50";
        texts[247] = "\uff0c\u91cc\u9762\u6ca1\u6709\u4eba";
        texts[248] = "\u3002";
        texts[249] = "\u6751\u6c11\uff1a";
        texts[250] = "\u524d\u4e9b\u65e5\u5b50\u6211\u53bb";
        texts[251] = "\u90a3\u8fb9\u780d\u67f4\u8fd8\u662f";
        texts[252] = "\u89c1\u8fc7\u5468\u5c06\u519b\u7684";
        texts[253] = "\uff0c\u770b\u8d77\u6765\u50cf\u662f";
        texts[254] = "\u5728\u7b49\u4eba\u3002\u5982\u4eca";
        texts[255] = "\u5175\u8352\u9a6c\u4e71\u7684\uff0c";
        texts[256] = "\u8bf4\u4e0d\u597d\u53bb\u4e86\u90a3";
        texts[257] = "\u91cc\uff0c\u4e5f\u6709\u53ef\u80fd";
        texts[258] = "\u662f\u51fa\u95e8\u529e\u4e8b\uff0c";
        texts[259] = "\u8fd8\u662f\u8981\u518d\u7b49\u7b49";
        texts[260] = "\u624d\u884c\u3002\u5404\u4f4d\u4e0d";
        texts[261] = "\u59a8\u5728\u6211\u8fd9\u91cc\u4f11";
        texts[262] = "\u606f\u7247\u523b\uff0c\u7136\u540e";
        texts[263] = "\u518d\u53bb\u627e\u627e\uff0c\u6216";
        texts[264] = "\u8bb8\u4eba\u5c31\u56de\u6765\u4e86";
        texts[265] = "\u3002";
        texts[266] = "";
        texts[267] = "";
        texts[268] = "";
        texts[269] = "\u5173\u7fbd\uff1a";
        texts[270] = "\u662f\u5468\u4ed3\u5468\u5c06\u519b";
        texts[271] = "\u5417\uff1f";
        texts[272] = "\u5468\u4ed3\uff1a";
        texts[273] = "\u5173\u5c06\u519b\uff0c\u6211\u8eab";
        texts[274] = "\u4e2d\u5267\u6bd2\uff0c\u9700\u8981";
        texts[275] = "\u4f60\u5e2e\u6211\u627e\u5230\u89e3";
        texts[276] = "\u836f\u3002\u6211\u8fd9\u8305\u5c4b";
        texts[277] = "\u65c1\u8fb9\u6709\u4e00\u6761\u5c0f";
        texts[278] = "\u9053\uff0c\u4ece\u5c0f\u9053\u8fc7";
        texts[279] = "\u53bb\u662f\u6ed1\u5dde\u5883\u5185";
        texts[280] = "\uff0c\u6211\u4eec\u9700\u8981\u627e";
        texts[281] = "\u5230\u5b59\u4e7e\uff0c\u53ea\u6709";
        texts[282] = "\u4ed6\u80fd\u5e2e\u6211\u89e3\u5f00";
        texts[283] = "\u6b64\u6bd2\u3002\u5927\u5bb6\u5feb";
        texts[284] = "\u8ddf\u6211\u6765\u3002";
        texts[285] = "";
        texts[286] = "";
        texts[287] = "\u5173\u7fbd\uff1a";
        texts[288] = "\u5feb\u70b9\uff0c\u6211\u4eec\u5fc5";
        texts[289] = "\u987b\u5c3d\u5feb\u627e\u5230\u5b59";
        texts[290] = "\u4e7e\u3002\u4e0d\u7136\u6bd2\u7d20";
        texts[291] = "\u8fdb\u5165\u4e94\u810f\uff0c\u5c31";
        texts[292] = "\u7b97\u6709\u89e3\u836f\u4e5f\u662f";
        texts[293] = "\u65e0\u529b\u56de\u5929\u3002";
        texts[294] = "";
        texts[295] = "";
        texts[296] = "\u5173\u7fbd\uff1a";
        texts[297] = "\u5b59\u4e7e\uff0c\u6c5d\u5357\u4e00";
        texts[298] = "\u522b\uff0c\u522b\u6765\u65e0\u6059";
        texts[299] = "\u5427\u3002";
        texts[300] = "\u5b59\u4e7e\uff1a";
        texts[301] = "\u6211\u5728\u6b64\u7b49\u5019\u5173";
        texts[302] = "\u5c06\u519b\u591a\u65f6\u4e86\uff0c";
        texts[303] = "\u5c31\u662f\u4e3a\u4e86\u544a\u8bc9";
        texts[304] = "\u5173\u5c06\u519b\u5218\u7687\u53d4";
        texts[305] = "\u5df2\u7ecf\u79bb\u5f00\u8881\u7ecd";
        texts[306] = "\uff0c\u524d\u5f80\u6c5d\u5357\u4e0e";
        texts[307] = "\u5218\u8f9f\u4f1a\u5408\u3002";
        texts[308] = "\u5173\u7fbd\uff1a";
        // This is one of the few pure ASCII entries. It has six non-space characters, so its
        // cached width is 6 × 12 = 72, just like six wide characters would give.
        texts[309] = "\u5b59\u516c\uff0c\u6211\u4eec\u8fd8";
        texts[310] = "\u6709\u4e00\u4e8b\u76f8\u6c42\uff0c";
        texts[311] = "\u8fd9\u4f4d\u5468\u5c06\u519b\u8eab";
        texts[312] = "\u4e2d\u5267\u6bd2\uff0c\u8fd8\u671b";
        texts[313] = "\u5b59\u516c\u80fd\u591f\u89e3\u6551";
        texts[314] = "\u4e0e\u4ed6\u3002";
        texts[315] = "\u5b59\u4e7e\uff1a";
        texts[316] = "\u5f85\u6211\u770b\u770b\u3002";
        texts[317] = "\u5468\u5c06\u519b\u8eab\u4e0a\u7684";
        texts[318] = "\u6bd2\u5f88\u662f\u96be\u89e3\uff0c";
        texts[319] = "\u6211\u6b64\u523b\u4e5f\u53ea\u80fd";
        texts[320] = "\u662f\u6291\u5236\u4f4f\u6bd2\u6027";
        texts[321] = "\uff0c\u4f46\u662f\u5b8c\u5168\u6e05";
        texts[322] = "\u9664\u6bd2\u7d20\uff0c\u8fd8\u9700";
        texts[323] = "\u8981\u627e\u6241\u9e4a\u795e\u533b";
        texts[324] = "\u3002\u5173\u5c06\u519b\u62ff\u597d";
        texts[325] = "\u8fd9\u5757\u4ee4\u724c\uff0c\u5230";
        texts[326] = "\u4e1c\u5317\u65b9\u53bb\u627e\u4e00";
        texts[327] = "\u5757\u5de8\u77f3\uff0c\u6709\u4eba";
        texts[328] = "\u770b\u5230\u8fd9\u5757\u4ee4\u724c";
        texts[329] = "\uff0c\u4f1a\u5e26\u5c06\u519b\u524d";
        texts[330] = "\u5f80\u6241\u9e4a\u533b\u8c37\u3002";
        texts[331] = "\u5728\u4e0b\u8fd8\u6709\u8981\u4e8b";
        texts[332] = "\u5728\u8eab\uff0c\u54b1\u4eec\u6c5d";
        texts[333] = "\u5357\u89c1\u5427\u3002";
        texts[334] = "";
        texts[335] = "";
        texts[336] = "\u5468\u5c06\u519b\u53bb\u54ea\u91cc";
        texts[337] = "\u4e86\uff1f";
        texts[338] = "";
        texts[339] = "";
        texts[340] = "\u5173\u7fbd\uff1a";
        texts[341] = "\u5728\u4e0b\u5173\u7fbd\uff0c\u8fd8";
        texts[342] = "\u671b\u80fd\u5e26\u8def\u53bb\u6241";
        texts[343] = "\u9e4a\u533b\u8c37\u3002";
        texts[344] = "";
        texts[345] = "";
        texts[346] = "\u5173\u7fbd\uff1a";
        texts[347] = "\u6211\u4eec\u8981\u5c3d\u5feb\u627e";
        texts[348] = "\u5230\u5b59\u4e7e\u3002";
        texts[349] = "";
        texts[350] = "";
        texts[351] = "\u5173\u7fbd\uff1a";
        texts[352] = "\u60f3\u5fc5\u8fd9\u5c31\u662f\u90a3";
        texts[353] = "\u5757\u7384\u94c1\u7389\u77f3\u4e86";
        texts[354] = "\u3002";
        texts[355] = "";
        texts[356] = "";
        texts[357] = "\u80e1\u8001\u6c49\uff1a";
        texts[358] = "\u8001\u6c49\u7684\u4e00\u5757\u7384";
        texts[359] = "\u94c1\u7389\u77f3\u4e22\u5728\u897f";
        texts[360] = "\u57ce\u7684\u8def\u4e0a\u4e86\uff0c";
        // Digit-only entries such as this one are measured like any other text. Here 5 × 12 = 60.
        texts[361] = "\u5982\u679c\u5173\u4e8c\u7237\u80fd";
        texts[362] = "\u5e2e\u6211\u627e\u6765\u90a3\u5757";
        texts[363] = "\u7389\u77f3\uff0c\u5b9a\u6709\u91cd";
        texts[364] = "\u793c\u76f8\u8d60\u3002";
        texts[365] = "";
        texts[366] = "";
        texts[367] = "\u80e1\u8001\u6c49\uff1a";
        texts[368] = "\u8fd9\u91cc\u5c31\u662f\u90a3\u8001";
        texts[369] = "\u6c49\u7684\u5bb6\u5427\u3002";
        texts[370] = "";
        texts[371] = "";
        texts[372] = "\u80e1\u8001\u6c49\uff1a";
        texts[373] = "\u8c22\u8c22\u5173\u516c\u3002";
        texts[374] = "";
        texts[375] = "";
        texts[376] = "\u80e1\u8001\u6c49\uff1a";
        texts[377] = "\u4ece\u8fd9\u623f\u5b50\u7684\u540e";
        texts[378] = "\u95e8\u53ef\u4ee5\u901a\u5230\u6751";
        texts[379] = "\u5185\uff0c\u6709\u4eba\u6b63\u5728";
        // Ten non-space characters give a width of 10 × 12 = 120, which still fits inside the
        // 128-pixel clip when drawn at x = 0.
        texts[380] = "\u7b49\u5173\u4e8c\u7237\u5927\u9a7e";
        texts[381] = "\uff0c\u5173\u4e8c\u7237\u5c31\u4ece";
        texts[382] = "\u8fd9\u91cc\u59d4\u5c48\u4e00\u4e0b";
        // Nine characters give 9 × 12 = 108 pixels.
        texts[383] = "\u8fc7\u53bb\u5427\u3002";
        texts[384] = "";
        texts[385] = "";
        texts[386] = "\u50cf\u662f\u4e00\u5757\u5b9d\u77f3";
        texts[387] = "\u3002";
        texts[388] = "";
        texts[389] = "";
        texts[390] = "\u5ed6\u5316\uff1a";
        texts[391] = "\u5173\u5c06\u519b\uff01\u5c0f\u4eba";
        texts[392] = "\u540d\u53eb\u5ed6\u5316\uff0c\u662f";
        texts[393] = "\u8fd9\u91cc\u5c71\u5be8\u7684\u5be8";
        texts[394] = "\u4e3b\uff0c\u56e0\u4e3a\u5c5e\u4e0b";
        texts[395] = "\u8d2a\u56fe\u7f8e\u8272\uff0c\u5c06";
        texts[396] = "\u5927\u6c49\u5218\u7687\u53d4\u7684";
        texts[397] = "\u592b\u4eba\u52ab\u63a0\u4e0a\u5c71";
        texts[398] = "\uff0c\u6211\u542c\u95fb\u5c06\u519b";
        texts[399] = "\u62a4\u9001\u4e8c\u4f4d\u592b\u4eba";
        texts[400] = "\u5728\u6b64\uff0c\u597d\u751f\u656c";
        texts[401] = "\u4f69\uff0c\u613f\u4e0e\u5c06\u519b";
        texts[402] = "\u5171\u540c\u6740\u654c\u4fdd\u62a4";
        texts[403] = "\u4e24\u4f4d\u592b\u4eba\u3002\u5728";
        texts[404] = "\u4e0b\u6709\u6d1b\u9633\u57ce\u7684";
        texts[405] = "\u901a\u884c\u6587\u8c0d\uff0c\u53ef";
        texts[406] = "\u8ba9\u5173\u5c06\u519b\u987a\u5229";
        texts[407] = "\u51fa\u57ce\u3002";
        texts[408] = "\u5173\u7fbd\uff1a";
        texts[409] = "\u5982\u6b64\u751a\u597d\u3002";
        texts[410] = "\u5ed6\u5316\uff1a";
        texts[411] = "\u6211\u542c\u8bf4\u5468\u4ed3\u5468";
        texts[412] = "\u5c06\u519b\u5c31\u5728\u6c5c\u6c34";
        texts[413] = "\u5173\uff0c\u5173\u5c06\u519b\u662f";
        texts[414] = "\u5426\u53bb\u627e\u4ed6\uff1f";
        texts[415] = "\u5173\u7fbd\uff1a";
        texts[416] = "\u54e6\uff1f\u5468\u4ed3\u65e2\u5728";
        texts[417] = "\uff0c\u6211\u5f53\u7136\u8981\u53bb";
        texts[418] = "\u89c1\u4ed6\uff01";
        texts[419] = "\u5ed6\u5316\uff1a";
        texts[420] = "\u90a3\u6211\u4eec\u7a0d\u4f5c\u4f11";
        texts[421] = "\u606f\uff0c\u4e00\u540c\u51fa\u53d1";
        texts[422] = "\u5427\u3002";
        texts[423] = "";
        texts[424] = "";
        texts[425] = "\u5173\u7fbd\uff1a";
        texts[426] = "\u6241\u9e4a\u795e\u533b\u3002";
        texts[427] = "\u6241\u9e4a\uff1a";
        texts[428] = "\u5728\u4e0b\u6b63\u662f\u6241\u9e4a";
        texts[429] = "\uff0c\u6765\u8005\u53ef\u662f\u5173";
        texts[430] = "\u516c\u5173\u4e8c\u7237\u3002";
        texts[431] = "\u5173\u7fbd\uff1a";
        texts[432] = "\u6b63\u662f\u5728\u4e0b\u3002";
        texts[433] = "\u6241\u9e4a\uff1a";
        texts[434] = "\u5173\u5c06\u519b\u6b64\u756a\u524d";
        texts[435] = "\u6765\u53ef\u662f\u4e3a\u8eab\u8fb9";
        texts[436] = "\u7684\u8fd9\u4f4d\u5c06\u519b\u8bca";
        texts[437] = "\u6cbb\uff1f";
        texts[438] = "\u5173\u7fbd\uff1a";
        texts[439] = "\u6b63\u662f\uff0c\u8fd8\u671b\u6241";
        texts[440] = "\u9e4a\u795e\u533b\u80fd\u5999\u624b";
        texts[441] = "\u56de\u6625\u3002";
        texts[442] = "\u6241\u9e4a\uff1a";
        texts[443] = "\u8ba9\u6211\u60f3\u60f3\u2026";
        texts[444] = "\u6241\u9e4a\uff1a";
        texts[445] = "\u8fd9\u4f4d\u5c06\u519b\u8eab\u4f53";
        texts[446] = "\u5065\u7855\uff0c\u52a0\u4e0a\u6709";
        texts[447] = "\u7684\u8513\u5ef6\uff0c\u8001\u592b";
        texts[448] = "\u5f00\u4e0a\u4e24\u526f\u836f\uff0c";
        texts[449] = "\u8c03\u7406\u4e00\u4e0b\uff0c\u5373";
        texts[450] = "\u523b\u75ca\u6108\u3002";
        texts[451] = "\u5173\u7fbd\uff1a";
        texts[452] = "\u591a\u8c22\u6241\u9e4a\u795e\u533b";
        texts[453] = "\u3002";
        texts[454] = "";
        texts[455] = "";
        texts[456] = "\u5b88\u536b\uff1a";
        texts[457] = "\u6ca1\u6709\u4ee4\u724c\u8c01\u4e5f";
        texts[458] = "\u4e0d\u80fd\u901a\u8fc7\uff01";
        texts[459] = "";
        texts[460] = "";
        texts[461] = "\u73b0\u5728\u5175\u8352\u9a6c\u4e71";
        texts[462] = "\u7684\uff0c\u5230\u5904\u90fd\u662f";
        texts[463] = "\u6218\u4e89\u3002";
        texts[464] = "";
        texts[465] = "";
        texts[466] = "\u4e00\u4e0d\u5c0f\u5fc3\u5c31\u4f1a";
        texts[467] = "\u4e27\u751f\uff0c\u767e\u59d3\u771f";
        texts[468] = "\u662f\u82e6\u554a\u3002";
        texts[469] = "";
        texts[470] = "";
        texts[471] = "\u8fd8\u662f\u8e0f\u8e0f\u5b9e\u5b9e";
        texts[472] = "\u7684\u5e72\u6d3b\u5427\uff0c\u8fd9";
        texts[473] = "\u65e5\u5b50\u8c01\u90fd\u4e0d\u597d";
        texts[474] = "\u8fc7\u3002";
        texts[475] = "";
        texts[476] = "";
        texts[477] = "\u5173\u7fbd\uff1a";
        texts[478] = "\u66f9\u4e1e\u76f8\u5f85\u6211\u4e0d";
        texts[479] = "\u8584\uff0c\u4e5f\u6709\u8ba9\u6211";
        texts[480] = "\u5f52\u53bb\u4e4b\u610f\uff0c\u8fd8";
        texts[481] = "\u671b\u590f\u4faf\u6566\u590f\u4faf";
        texts[482] = "\u5c06\u519b\u80fd\u591f\u7406\u89e3";
        texts[483] = "\u6211\u4e0e\u5927\u54e5\u5144\u5f1f";
        texts[484] = "\u60c5\u6df1\u3002";
        texts[485] = "\u590f\u4faf\u6566\uff1a";
        texts[486] = "\u4e1e\u76f8\u653e\u4f60\u4e0d\u5047";
        texts[487] = "\uff0c\u4f46\u4f60\u4e00\u8def\u4e0a";
        texts[488] = "\u6740\u6211\u90e8\u5c06\uff0c\u6211";
        texts[489] = "\u5b9a\u8981\u5c06\u4f60\u5e26\u56de";
        texts[490] = "\u4ea4\u4e88\u4e1e\u76f8\u53d1\u843d";
        texts[491] = "\uff01";
        texts[492] = "";
        texts[493] = "";
        texts[494] = "\u5173\u7fbd\u5343\u91cc\u8d70\u5355";
        texts[495] = "\u9a91\uff0c\u8fc7\u4e94\u5173\u65a9";
        texts[496] = "\u516d\u5c06\uff0c\u7ec8\u4e8e\u89c1";
        texts[497] = "\u5230\u5f20\u98de\u548c\u5218\u5907";
        texts[498] = "\uff0c\u4e09\u5144\u5f1f\u91cd\u65b0";
        texts[499] = "\u76f8\u805a\uff0c\u4e09\u56fd\u65b0";
        texts[500] = "\u7684\u5c40\u52bf\u6b63\u5728\u5c55";
        texts[501] = "\u5f00\u2026\u2026";
        texts[502] = "";
        texts[503] = "";
        texts[504] = "\u8fd9\u5e74\u5934\uff0c\u5927\u5bb6";
        texts[505] = "\u90fd\u8981\u5404\u81ea\u5c0f\u5fc3";
        texts[506] = "\u6700\u8fd1\u5b98\u5175\u5230\u5904";
        texts[507] = "\u3002";
        texts[508] = "\u6293\u4eba\uff0c\u53c8\u8981\u6709";
        texts[509] = "\u5927\u4ed7\u4e86\u5427\u3002";
        texts[510] = "";
        texts[511] = "";
        texts[512] = "\u4f60\u7684\u94f6\u5b50\u4e0d\u591f";
        texts[513] = "\u4e86\u3002";
        texts[514] = "";
        texts[515] = "";
        texts[516] = "\u6e38\u620f\u540d\u79f0";
        texts[517] = "\u4e09\u56fd\u4e4b\u5343\u91cc\u8d70\u5355\u9a91";
        texts[518] = "\u6e38\u620f\u7248\u672c";
        texts[519] = "V1.0.0";
        texts[520] = "\u670d\u52a1\u63d0\u4f9b\u5546";
        texts[521] = "\u661f\u8fb0\u6e38\u620f";
        texts[522] = "";
        texts[523] = "";
        texts[524] = "";

        texts[525] = "";
        texts[526] = "";

        texts[527] = "\u5ba2\u670d\u7535\u8bdd";
        texts[528] = "010-12345678";
        texts[529] = "\u5ba2\u670dEMAIL";
        texts[530] = "service@mail.example";
        texts[531] = "";
        texts[532] = "";
        texts[533] = "";
        texts[534] = "";
        texts[535] = "";
        texts[536] = "";
        texts[537] = "";
        texts[538] = "\u4f7f\u7528\u65b9\u5411\u952e\u548c\u6570\u5b57";
        texts[539] = "\u952e\u53ef\u4ee5\u8fdb\u884c8\u4e2a\u65b9\u5411";
        texts[540] = "\u7684\u79fb\u52a8\uff0c\u6309\u786e\u5b9a\u952e";
        texts[541] = "\u548c\u6570\u5b57\u952e5\u8fdb\u884c\u786e\u5b9a";
        texts[542] = "\u6216\u8005\u8fdb\u5165\u5bf9\u8bdd\u3002\u6e38";
        texts[543] = "\u620f\u6218\u6597\u91c7\u7528\u89e6\u53d1\u5f0f";
        texts[544] = "\uff0c\u5f53\u8fdb\u5165\u6218\u6597\u754c\u9762";
        texts[545] = "";
        texts[546] = "";
        texts[547] = "";

        texts[548] = "";
        texts[549] = "\u540e\uff0c\u6839\u636e\u654c\u4eba\u7ad9\u4f4d";
        texts[550] = "\u4e0d\u540c\u7528\u4e0d\u540c\u7684\u952e\u8fdb";
        texts[551] = "\u884c\u653b\u51fb\u3002\u5f53\u654c\u4eba\u653b";
        texts[552] = "\u51fb\u8fc7\u534a\u7684\u65f6\u5019\u4e3b\u89d2";
        texts[553] = "\u5c06\u65e0\u6cd5\u907f\u5f00\u653b\u51fb\u3002";
        texts[554] = "1\u30014\u30017\u662f\u653b\u51fb";

        texts[555] = "\u952e\uff1b2\u548c8\u8fdb\u884c\u79fb";
        texts[556] = "";
        texts[557] = "";
        texts[558] = "";
        texts[559] = "";
        texts[560] = "\u52a8\u4f4d\u7f6e\uff1b3\u30016\u30019";
        texts[561] = "\u8fdb\u884c\u836f\u6c34\u8865\u7ed9\u3002";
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
        texts[582] = "\u4f20\u9001\u77f3";
        texts[583] = "\u80fd\u591f\u628a\u4f60\u4f20\u9001";
        texts[584] = "\u5230\u53e6\u4e00\u4e2a\u5730\u65b9";
        texts[585] = "\u3002";
        texts[586] = "\u8fd9\u662f\u4ec0\u4e48\u610f\u601d";
        texts[587] = "\uff1f";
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
        // This is the last slot covered by stringCount = 600. Slots 600 to 699 keep a cached width
        // of 0.
        texts[599] = "";

        // The pairs hold slot numbers in the string table, written in hex. The first pair is 117
        // to 149, and slots 150 and 151 right after it are empty. The second pair, 152 to 155, is
        // followed by the empty slots 156 and 157.
        sectionStarts[0] = 0x75;
        sectionEnds[0] = 0x95;
        sectionStarts[1] = 0x98;
        sectionEnds[1] = 0x9b;
        sectionStarts[2] = 0x9e;
        sectionEnds[2] = 0xa5;
        sectionStarts[3] = 0xa8;
        sectionEnds[3] = 0xb4;
        sectionStarts[4] = 0xb7;
        sectionEnds[4] = 0xbd;
        sectionStarts[5] = 0xc0;
        sectionEnds[5] = 0xc3;
        sectionStarts[6] = 0xc6;
        sectionEnds[6] = 0xc7;
        sectionStarts[7] = 0xc9;
        sectionEnds[7] = 0xcc;
        sectionStarts[8] = 0xcf;
        sectionEnds[8] = 0xd4;
        sectionStarts[9] = 0xd7;
        sectionEnds[9] = 0xd9;
        sectionStarts[10] = 0xdc;
        sectionEnds[10] = 0xdf;
        sectionStarts[11] = 0xe2;
        sectionEnds[11] = 0xe3;
        sectionStarts[12] = 0xe6;
        sectionEnds[12] = 0xeb;
        sectionStarts[13] = 0xee;
        sectionEnds[13] = 0xf1;
        sectionStarts[14] = 0xf4;
        // Here the pair spans 244 to 265, one of the longer ranges in the table.
        sectionEnds[14] = 0x109;
        sectionStarts[15] = 0x10d;
        sectionEnds[15] = 0x11c;
        sectionStarts[16] = 0x11f;
        sectionEnds[16] = 0x125;
        sectionStarts[17] = 0x128;
        sectionEnds[17] = 0x14d;
        sectionStarts[18] = 0x150;
        sectionEnds[18] = 0x151;
        sectionStarts[19] = 0x154;
        sectionEnds[19] = 0x157;
        sectionStarts[20] = 0x15a;
        sectionEnds[20] = 0x15c;
        sectionStarts[21] = 0x15f;
        sectionEnds[21] = 0x162;
        sectionStarts[22] = 0x165;
        sectionEnds[22] = 0x16c;
        sectionStarts[23] = 0x16f;
        sectionEnds[23] = 0x171;
        sectionStarts[24] = 0x174;
        sectionEnds[24] = 0x175;
        sectionStarts[25] = 0x178;
        sectionEnds[25] = 0x17f;
        sectionStarts[26] = 0x182;
        sectionEnds[26] = 0x183;
        sectionStarts[27] = 0x186;
        // This pair spans 390 to 422, and the empty slots 423 and 424 follow it.
        sectionEnds[27] = 0x1a6;
        sectionStarts[28] = 0x1a9;
        sectionEnds[28] = 0x1c5;
        sectionStarts[29] = 0x1c8;
        sectionEnds[29] = 0x1ca;
        sectionStarts[30] = 0x1cd;
        sectionEnds[30] = 0x1cf;
        sectionStarts[31] = 0x1d2;
        sectionEnds[31] = 0x1d4;
        sectionStarts[32] = 0x1d7;
        sectionEnds[32] = 0x1da;
        sectionStarts[33] = 0x1dd;
        sectionEnds[33] = 0x1eb;
        sectionStarts[34] = 0x1ee;
        sectionEnds[34] = 0x1f5;
        sectionStarts[35] = 0x1f8;
        sectionEnds[35] = 0x1fd;
        sectionStarts[36] = 0x200;
        sectionEnds[36] = 0x201;
        sectionStarts[37] = 0x204;
        sectionEnds[37] = 0x209;
        // From this slot on, the starts jump further apart: 527, 538, 549, 560, 571 and 582. Each
        // start is still higher than the previous end.
        sectionStarts[38] = 0x20f;
        sectionEnds[38] = 0x212;
        sectionStarts[39] = 0x21a;
        sectionEnds[39] = 0x21b;
        sectionStarts[40] = 0x225;
        sectionEnds[40] = 0x226;
        sectionStarts[41] = 0x230;
        sectionEnds[41] = 0x231;
        sectionStarts[42] = 0x23b;
        sectionEnds[42] = 0x23c;
        sectionStarts[43] = 0x246;
        sectionEnds[43] = 0x24b;
        // Slot 44 receives a start of 590, but no end is written for it, so sectionEnds[44] stays
        // at the default 0.
        sectionStarts[44] = 0x24e;

        // Nothing above can fail, so this method always returns true.
        return true;
    }//boolean loadStrings
}//</class> GameTextBox
