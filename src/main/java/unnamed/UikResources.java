/*
 * Holds a fixed table of 438 named int constants inside the nested Icon class, with UikResources
 * as the outer holder; there are no methods, no mutable state and no logic to run. Both classes
 * are final and have private constructors, so neither can be subclassed or instantiated, and the
 * constants are reached only by qualified static access such as UikResources.Icon.uik_icon_add.
 * Each value is one greater than the value declared just before it, running without gaps or
 * repeats from 2131690018 to 2131690455. Callers only read these numbers; nothing here looks them
 * up, validates them or maps them to anything.
 */
package unnamed;

/**
 * Outer holder whose only content is the nested Icon class. Being final with a private
 * constructor, it exists only to qualify the name, so code writes UikResources.Icon.something and
 * never creates a UikResources object.
 */
public final class UikResources
{
    /**
     * Empty private constructor that blocks instantiation from outside the class. Because the
     * class is also final, no subclass can declare another constructor, and nothing in this class
     * ever calls this one.
     */
    private UikResources()
    {

    }

    /**
     * Static nested class carrying all 438 constants. Being static, it needs no enclosing
     * UikResources instance. Being final with a private constructor, it is never instantiated or
     * extended either. Every use is a plain static read: for example,
     * UikResources.Icon.uik_icon_home yields 2131690183.
     */
    public static final class Icon
    {
        /**
         * Private and empty, so Icon can be used only through its static fields. There are no
         * instance fields that an object could carry, so an instance would serve no purpose.
         */
        private Icon()
        {
            // 工具类模拟命名空间
        }

        /**
         * First and lowest value in the table. Every field is static final with a constant
         * initializer, so the Java compiler inlines each value into any class that reads it. After
         * changing a value here, every caller must be recompiled, or it keeps the old number. The
         * same property lets these fields appear as switch case labels, and because no two values
         * are equal, such a switch never gets duplicate labels.
         */
        public static final int uik_icon_1111 = 2131690018;
        public static final int uik_icon_1212 = 2131690019;
        /**
         * The digits in these names are only part of the identifiers and do not feed into the
         * values. uik_icon_38 holds 2131690020, not 38, and uik_icon_1212 holds 2131690019. Code
         * must use the field rather than the number in its name.
         */
        public static final int uik_icon_38 = 2131690020;
        public static final int uik_icon_activity = 2131690021;
        public static final int uik_icon_activity_fill = 2131690022;
        /**
         * A value follows only from its position in the run. uik_icon_add sits five declarations
         * after uik_icon_1111, so it holds 2131690018 + 5 = 2131690023. The compiler would accept
         * a declaration moved without renumbering, but the one-step run would then break.
         */
        public static final int uik_icon_add = 2131690023;
        public static final int uik_icon_add_light = 2131690024;
        public static final int uik_icon_address_book = 2131690025;
        public static final int uik_icon_album = 2131690026;
        public static final int uik_icon_all = 2131690027;
        public static final int uik_icon_appreciate = 2131690028;
        public static final int uik_icon_appreciate_fill = 2131690029;
        public static final int uik_icon_appreciate_fill_light = 2131690030;
        public static final int uik_icon_appreciate_light = 2131690031;
        public static final int uik_icon_appreciated_fill = 2131690032;
        public static final int uik_icon_apps = 2131690033;
        public static final int uik_icon_arrow_left_fill = 2131690034;
        public static final int uik_icon_arrow_up_fill = 2131690035;
        public static final int uik_icon_ask = 2131690036;
        public static final int uik_icon_ask_fill = 2131690037;
        public static final int uik_icon_attention = 2131690038;
        public static final int uik_icon_attention_favor = 2131690039;
        public static final int uik_icon_attention_favor_fill = 2131690040;
        public static final int uik_icon_attention_fill = 2131690041;
        public static final int uik_icon_attention_forbid = 2131690042;
        public static final int uik_icon_attention_forbid_fill = 2131690043;
        public static final int uik_icon_attention_light = 2131690044;
        public static final int uik_icon_auction = 2131690045;
        public static final int uik_icon_baby = 2131690046;
        public static final int uik_icon_baby_fill = 2131690047;
        public static final int uik_icon_back = 2131690048;
        public static final int uik_icon_back_android = 2131690049;
        public static final int uik_icon_back_android_light = 2131690050;
        public static final int uik_icon_back_delete = 2131690051;
        public static final int uik_icon_back_light = 2131690052;
        public static final int uik_icon_backward_fill = 2131690053;
        public static final int uik_icon_bad = 2131690054;
        public static final int uik_icon_bar_code = 2131690055;
        public static final int uik_icon_big = 2131690056;
        public static final int uik_icon_bomb = 2131690057;
        public static final int uik_icon_bomb_fill = 2131690058;
        public static final int uik_icon_brand = 2131690059;
        public static final int uik_icon_brand_fill = 2131690060;
        public static final int uik_icon_brand_sale = 2131690061;
        public static final int uik_icon_brand_sale_fill = 2131690062;
        public static final int uik_icon_broadcast_fill = 2131690063;
        public static final int uik_icon_calendar = 2131690064;
        public static final int uik_icon_camera = 2131690065;
        public static final int uik_icon_camera_add = 2131690066;
        public static final int uik_icon_camera_fill = 2131690067;
        public static final int uik_icon_camera_light = 2131690068;
        public static final int uik_icon_camera_rotate = 2131690069;
        public static final int uik_icon_cardboard = 2131690070;
        public static final int uik_icon_cardboard_fill = 2131690071;
        public static final int uik_icon_cardboard_forbid = 2131690072;
        /**
         * Do not derive a variant's value by adding a fixed offset to a base name. uik_icon_cart
         * is 2131690073 and uik_icon_cart_light is 2131690076, a gap of three, because the _fill
         * and _fill_light entries sit between them. By contrast, uik_icon_close at 2131690084 and
         * uik_icon_close_light at 2131690085 differ by one. The gap depends on how many
         * declarations lie between two names, not on their suffixes.
         */
        public static final int uik_icon_cart = 2131690073;
        public static final int uik_icon_cart_fill = 2131690074;
        public static final int uik_icon_cart_fill_light = 2131690075;
        public static final int uik_icon_cart_light = 2131690076;
        public static final int uik_icon_cascades = 2131690077;
        public static final int uik_icon_change_light = 2131690078;
        public static final int uik_icon_check = 2131690079;
        public static final int uik_icon_choiceness = 2131690080;
        public static final int uik_icon_choiceness_fill = 2131690081;
        public static final int uik_icon_circle = 2131690082;
        public static final int uik_icon_circle_fill = 2131690083;
        public static final int uik_icon_close = 2131690084;
        public static final int uik_icon_close_light = 2131690085;
        public static final int uik_icon_clothes = 2131690086;
        public static final int uik_icon_clothes_fill = 2131690087;
        public static final int uik_icon_coffee = 2131690088;
        public static final int uik_icon_coin = 2131690089;
        public static final int uik_icon_command = 2131690090;
        public static final int uik_icon_command_fill = 2131690091;
        public static final int uik_icon_comment = 2131690092;
        public static final int uik_icon_comment_fill = 2131690093;
        public static final int uik_icon_comment_fill_light = 2131690094;
        public static final int uik_icon_comment_light = 2131690095;
        public static final int uik_icon_community = 2131690096;
        public static final int uik_icon_community_fill = 2131690097;
        public static final int uik_icon_community_fill_light = 2131690098;
        public static final int uik_icon_community_light = 2131690099;
        /**
         * The distance between any two values equals how many declarations apart they are. For
         * example, uik_icon_copy minus uik_icon_1111 is 2131690100 − 2131690018 = 82, so 82 steps
         * separate them. Subtracting the first value from any field gives that field's zero-based
         * position: 2131690100 − 2131690018 = 82 means uik_icon_copy is the 83rd field.
         */
        public static final int uik_icon_copy = 2131690100;
        public static final int uik_icon_countdown = 2131690101;
        public static final int uik_icon_countdown_fill = 2131690102;
        public static final int uik_icon_crazy = 2131690103;
        public static final int uik_icon_crazy_fill = 2131690104;
        public static final int uik_icon_creative = 2131690105;
        public static final int uik_icon_creative_fill = 2131690106;
        public static final int uik_icon_crown = 2131690107;
        public static final int uik_icon_crown_fill = 2131690108;
        public static final int uik_icon_cut = 2131690109;
        public static final int uik_icon_delete = 2131690110;
        public static final int uik_icon_delete_fill = 2131690111;
        public static final int uik_icon_delete_light = 2131690112;
        public static final int uik_icon_deliver = 2131690113;
        public static final int uik_icon_deliver_fill = 2131690114;
        public static final int uik_icon_discover = 2131690115;
        public static final int uik_icon_discover_fill = 2131690116;
        public static final int uik_icon_down = 2131690117;
        public static final int uik_icon_down_light = 2131690118;
        public static final int uik_icon_dress = 2131690119;
        public static final int uik_icon_edit = 2131690120;
        public static final int uik_icon_edit_light = 2131690121;
        public static final int uik_icon_emoji = 2131690122;
        public static final int uik_icon_emoji_add = 2131690123;
        public static final int uik_icon_emoji_fill = 2131690124;
        public static final int uik_icon_emoji_flash_fill = 2131690125;
        public static final int uik_icon_emoji_light = 2131690126;
        public static final int uik_icon_evaluate = 2131690127;
        public static final int uik_icon_evaluate_fill = 2131690128;
        public static final int uik_icon_exit = 2131690129;
        public static final int uik_icon_explore = 2131690130;
        public static final int uik_icon_explore_fill = 2131690131;
        public static final int uik_icon_expressman = 2131690132;
        public static final int uik_icon_favor = 2131690133;
        public static final int uik_icon_favor_fill = 2131690134;
        public static final int uik_icon_favor_fill_light = 2131690135;
        public static final int uik_icon_favor_light = 2131690136;
        public static final int uik_icon_female = 2131690137;
        public static final int uik_icon_file = 2131690138;
        public static final int uik_icon_filter = 2131690139;
        public static final int uik_icon_flash_light_close = 2131690140;
        public static final int uik_icon_flash_light_open = 2131690141;
        public static final int uik_icon_flashbuy = 2131690142;
        public static final int uik_icon_flashbuy_fill = 2131690143;
        public static final int uik_icon_focus = 2131690144;
        public static final int uik_icon_fold = 2131690145;
        public static final int uik_icon_footprint = 2131690146;
        public static final int uik_icon_form = 2131690147;
        public static final int uik_icon_form_favor_light = 2131690148;
        public static final int uik_icon_form_fill = 2131690149;
        public static final int uik_icon_form_fill_light = 2131690150;
        public static final int uik_icon_form_light = 2131690151;
        public static final int uik_icon_forward = 2131690152;
        public static final int uik_icon_forward_fill = 2131690153;
        public static final int uik_icon_friend = 2131690154;
        public static final int uik_icon_friend_add = 2131690155;
        public static final int uik_icon_friend_add_fill = 2131690156;
        public static final int uik_icon_friend_add_light = 2131690157;
        public static final int uik_icon_friend_famous = 2131690158;
        public static final int uik_icon_friend_favor = 2131690159;
        public static final int uik_icon_friend_fill = 2131690160;
        public static final int uik_icon_friend_light = 2131690161;
        public static final int uik_icon_friend_settings_light = 2131690162;
        public static final int uik_icon_full = 2131690163;
        public static final int uik_icon_furniture = 2131690164;
        public static final int uik_icon_game = 2131690165;
        public static final int uik_icon_global = 2131690166;
        public static final int uik_icon_global_light = 2131690167;
        public static final int uik_icon_goods = 2131690168;
        public static final int uik_icon_goods_favor = 2131690169;
        public static final int uik_icon_goods_favor_light = 2131690170;
        public static final int uik_icon_goods_fill = 2131690171;
        public static final int uik_icon_goods_hot_fill = 2131690172;
        public static final int uik_icon_goods_light = 2131690173;
        public static final int uik_icon_goods_new = 2131690174;
        public static final int uik_icon_goods_new_fill = 2131690175;
        public static final int uik_icon_goods_new_fill_light = 2131690176;
        public static final int uik_icon_goods_new_light = 2131690177;
        public static final int uik_icon_group = 2131690178;
        public static final int uik_icon_group_fill = 2131690179;
        public static final int uik_icon_group_fill_light = 2131690180;
        public static final int uik_icon_group_light = 2131690181;
        public static final int uik_icon_haodian = 2131690182;
        public static final int uik_icon_home = 2131690183;
        public static final int uik_icon_home_fill = 2131690184;
        public static final int uik_icon_home_fill_light = 2131690185;
        public static final int uik_icon_home_light = 2131690186;
        public static final int uik_icon_hot = 2131690187;
        public static final int uik_icon_hot_fill = 2131690188;
        public static final int uik_icon_hot_light = 2131690189;
        public static final int uik_icon_hua = 2131690190;
        public static final int uik_icon_info = 2131690191;
        public static final int uik_icon_info_fill = 2131690192;
        public static final int uik_icon_ju = 2131690193;
        public static final int uik_icon_juhuasuan = 2131690194;
        public static final int uik_icon_keyboard = 2131690195;
        public static final int uik_icon_keyboard_light = 2131690196;
        public static final int uik_icon_light = 2131690197;
        public static final int uik_icon_light_auto = 2131690198;
        public static final int uik_icon_light_fill = 2131690199;
        /**
         * Neighbouring values differ by exactly one, so no unused number is left between any two
         * existing fields. A new constant inserted in the middle while keeping the one-step run
         * would force every later field to be renumbered. Those numbers are already inlined into
         * compiled callers. Appending after the last field, starting at 2131690456, changes no
         * existing value.
         */
        public static final int uik_icon_light_forbid = 2131690200;
        public static final int uik_icon_like = 2131690201;
        public static final int uik_icon_like_fill = 2131690202;
        public static final int uik_icon_link = 2131690203;
        public static final int uik_icon_list = 2131690204;
        public static final int uik_icon_living = 2131690205;
        public static final int uik_icon_loading = 2131690206;
        public static final int uik_icon_location = 2131690207;
        public static final int uik_icon_location_fill = 2131690208;
        public static final int uik_icon_location_light = 2131690209;
        public static final int uik_icon_lock = 2131690210;
        public static final int uik_icon_magic = 2131690211;
        public static final int uik_icon_mail = 2131690212;
        public static final int uik_icon_male = 2131690213;
        public static final int uik_icon_mall_fill_light = 2131690214;
        public static final int uik_icon_mall_light = 2131690215;
        public static final int uik_icon_mao = 2131690216;
        public static final int uik_icon_mark = 2131690217;
        public static final int uik_icon_mark_fill = 2131690218;
        public static final int uik_icon_medal = 2131690219;
        public static final int uik_icon_medal_fill = 2131690220;
        public static final int uik_icon_medal_fill_light = 2131690221;
        public static final int uik_icon_medal_light = 2131690222;
        public static final int uik_icon_message = 2131690223;
        public static final int uik_icon_message_fill = 2131690224;
        public static final int uik_icon_message_fill_light = 2131690225;
        public static final int uik_icon_message_light = 2131690226;
        public static final int uik_icon_mobile = 2131690227;
        public static final int uik_icon_mobile_fill = 2131690228;
        public static final int uik_icon_mobile_taobao = 2131690229;
        public static final int uik_icon_money_bag = 2131690230;
        public static final int uik_icon_money_bag_fill = 2131690231;
        public static final int uik_icon_more = 2131690232;
        public static final int uik_icon_more_android_light = 2131690233;
        public static final int uik_icon_more_light = 2131690234;
        public static final int uik_icon_move = 2131690235;
        public static final int uik_icon_music_fill = 2131690236;
        public static final int uik_icon_music_forbid_fill = 2131690237;
        public static final int uik_icon_my = 2131690238;
        public static final int uik_icon_my_fill = 2131690239;
        public static final int uik_icon_my_fill_light = 2131690240;
        public static final int uik_icon_my_light = 2131690241;
        public static final int uik_icon_new = 2131690242;
        public static final int uik_icon_new_fill = 2131690243;
        public static final int uik_icon_news = 2131690244;
        public static final int uik_icon_news_fill = 2131690245;
        public static final int uik_icon_news_fill_light = 2131690246;
        public static final int uik_icon_news_hot = 2131690247;
        public static final int uik_icon_news_hot_fill = 2131690248;
        public static final int uik_icon_news_hot_fill_light = 2131690249;
        public static final int uik_icon_news_hot_light = 2131690250;
        public static final int uik_icon_news_light = 2131690251;
        public static final int uik_icon_notice = 2131690252;
        public static final int uik_icon_notice_fill = 2131690253;
        public static final int uik_icon_notice_forbid_fill = 2131690254;
        /**
         * Every value appears once, so any table keyed by value gets exactly one field name per
         * key. That holds for a map built by reading Icon.class.getFields(), which returns these
         * public fields. Adding a field that repeats an existing number would make such a lookup
         * ambiguous, and would make two case labels in a switch collide at compile time.
         */
        public static final int uik_icon_notification = 2131690255;
        public static final int uik_icon_notification_fill = 2131690256;
        public static final int uik_icon_notification_forbid_fill = 2131690257;
        public static final int uik_icon_oppose_fill_light = 2131690258;
        public static final int uik_icon_oppose_light = 2131690259;
        public static final int uik_icon_order = 2131690260;
        public static final int uik_icon_paint = 2131690261;
        public static final int uik_icon_paint_fill = 2131690262;
        public static final int uik_icon_pay = 2131690263;
        public static final int uik_icon_people = 2131690264;
        public static final int uik_icon_people_fill = 2131690265;
        public static final int uik_icon_people_list = 2131690266;
        public static final int uik_icon_people_list_light = 2131690267;
        public static final int uik_icon_phone = 2131690268;
        public static final int uik_icon_phone_light = 2131690269;
        public static final int uik_icon_pic = 2131690270;
        public static final int uik_icon_pic_fill = 2131690271;
        public static final int uik_icon_pic_light = 2131690272;
        public static final int uik_icon_pick = 2131690273;
        public static final int uik_icon_play_fill = 2131690274;
        public static final int uik_icon_post = 2131690275;
        public static final int uik_icon_present = 2131690276;
        public static final int uik_icon_present_fill = 2131690277;
        public static final int uik_icon_profile = 2131690278;
        public static final int uik_icon_profile_fill = 2131690279;
        public static final int uik_icon_profile_light = 2131690280;
        public static final int uik_icon_pull_down = 2131690281;
        public static final int uik_icon_pull_left = 2131690282;
        public static final int uik_icon_pull_right = 2131690283;
        public static final int uik_icon_pull_up = 2131690284;
        public static final int uik_icon_punch = 2131690285;
        public static final int uik_icon_punch_light = 2131690286;
        public static final int uik_icon_qi = 2131690287;
        public static final int uik_icon_qiang = 2131690288;
        public static final int uik_icon_qr_code = 2131690289;
        public static final int uik_icon_qr_code_light = 2131690290;
        public static final int uik_icon_question = 2131690291;
        public static final int uik_icon_question_fill = 2131690292;
        public static final int uik_icon_radio = 2131690293;
        public static final int uik_icon_radio_box_fill = 2131690294;
        public static final int uik_icon_rank = 2131690295;
        public static final int uik_icon_rank_fill = 2131690296;
        public static final int uik_icon_read = 2131690297;
        public static final int uik_icon_recharge = 2131690298;
        public static final int uik_icon_recharge_fill = 2131690299;
        public static final int uik_icon_record = 2131690300;
        public static final int uik_icon_record_fill = 2131690301;
        public static final int uik_icon_record_light = 2131690302;
        public static final int uik_icon_redpacket = 2131690303;
        public static final int uik_icon_redpacket_fill = 2131690304;
        public static final int uik_icon_refresh = 2131690305;
        public static final int uik_icon_refresh_light = 2131690306;
        public static final int uik_icon_refund = 2131690307;
        public static final int uik_icon_remind = 2131690308;
        public static final int uik_icon_repair = 2131690309;
        public static final int uik_icon_repair_fill = 2131690310;
        public static final int uik_icon_repeal = 2131690311;
        public static final int uik_icon_return = 2131690312;
        public static final int uik_icon_reward = 2131690313;
        public static final int uik_icon_reward_fill = 2131690314;
        public static final int uik_icon_right = 2131690315;
        public static final int uik_icon_rob = 2131690316;
        public static final int uik_icon_rob_fill = 2131690317;
        /**
         * The names beginning uik_icon_round run consecutively through
         * uik_icon_round_transfer_fill, 39 fields from 2131690318 to 2131690356 (2131690356 −
         * 2131690318 + 1 = 39). A range test over those two bounds matches exactly these fields
         * only while no other name is declared between them.
         */
        public static final int uik_icon_round = 2131690318;
        public static final int uik_icon_round_add = 2131690319;
        public static final int uik_icon_round_add_fill = 2131690320;
        public static final int uik_icon_round_add_light = 2131690321;
        public static final int uik_icon_round_check = 2131690322;
        public static final int uik_icon_round_check_fill = 2131690323;
        public static final int uik_icon_round_close = 2131690324;
        public static final int uik_icon_round_close_fill = 2131690325;
        public static final int uik_icon_round_close_fill_light = 2131690326;
        public static final int uik_icon_round_close_light = 2131690327;
        public static final int uik_icon_round_comment_light = 2131690328;
        public static final int uik_icon_round_crown_fill = 2131690329;
        public static final int uik_icon_round_down = 2131690330;
        public static final int uik_icon_round_down_light = 2131690331;
        public static final int uik_icon_round_favor_fill = 2131690332;
        public static final int uik_icon_round_friend_fill = 2131690333;
        public static final int uik_icon_round_left_fill = 2131690334;
        public static final int uik_icon_round_light_fill = 2131690335;
        public static final int uik_icon_round_like_fill = 2131690336;
        public static final int uik_icon_round_link_fill = 2131690337;
        public static final int uik_icon_round_list_light = 2131690338;
        public static final int uik_icon_round_location_fill = 2131690339;
        public static final int uik_icon_round_menu_fill = 2131690340;
        public static final int uik_icon_round_pay = 2131690341;
        public static final int uik_icon_round_pay_fill = 2131690342;
        public static final int uik_icon_round_people_fill = 2131690343;
        public static final int uik_icon_round_rank_fill = 2131690344;
        public static final int uik_icon_round_record_fill = 2131690345;
        public static final int uik_icon_round_redpacket = 2131690346;
        public static final int uik_icon_round_redpacket_fill = 2131690347;
        public static final int uik_icon_round_right = 2131690348;
        public static final int uik_icon_round_right_fill = 2131690349;
        public static final int uik_icon_round_shop_fill = 2131690350;
        public static final int uik_icon_round_skin_fill = 2131690351;
        public static final int uik_icon_round_text_fill = 2131690352;
        public static final int uik_icon_round_ticket = 2131690353;
        public static final int uik_icon_round_ticket_fill = 2131690354;
        public static final int uik_icon_round_transfer = 2131690355;
        public static final int uik_icon_round_transfer_fill = 2131690356;
        public static final int uik_icon_safe = 2131690357;
        public static final int uik_icon_same = 2131690358;
        public static final int uik_icon_same_fill = 2131690359;
        public static final int uik_icon_scan = 2131690360;
        public static final int uik_icon_scan_light = 2131690361;
        /**
         * uik_icon_search at 2131690362 and uik_icon_search_light at 2131690363 are adjacent only
         * because nothing is declared between them. uik_icon_search_list follows at 2131690364.
         * Like every pairing here, the relation between the two numbers comes from declaration
         * order alone.
         */
        public static final int uik_icon_search = 2131690362;
        public static final int uik_icon_search_light = 2131690363;
        public static final int uik_icon_search_list = 2131690364;
        public static final int uik_icon_search_list_light = 2131690365;
        public static final int uik_icon_selection = 2131690366;
        public static final int uik_icon_selection_fill = 2131690367;
        public static final int uik_icon_send = 2131690368;
        public static final int uik_icon_service = 2131690369;
        public static final int uik_icon_service_fill = 2131690370;
        public static final int uik_icon_service_light = 2131690371;
        public static final int uik_icon_settings = 2131690372;
        public static final int uik_icon_settings_light = 2131690373;
        public static final int uik_icon_shake = 2131690374;
        public static final int uik_icon_share = 2131690375;
        public static final int uik_icon_share_light = 2131690376;
        public static final int uik_icon_shop = 2131690377;
        public static final int uik_icon_shop_fill = 2131690378;
        public static final int uik_icon_shop_light = 2131690379;
        public static final int uik_icon_similar = 2131690380;
        public static final int uik_icon_skin = 2131690381;
        public static final int uik_icon_skin_fill = 2131690382;
        public static final int uik_icon_skin_light = 2131690383;
        public static final int uik_icon_sort = 2131690384;
        public static final int uik_icon_sort_light = 2131690385;
        public static final int uik_icon_sound = 2131690386;
        public static final int uik_icon_sound_light = 2131690387;
        public static final int uik_icon_sponsor = 2131690388;
        public static final int uik_icon_sponsor_fill = 2131690389;
        public static final int uik_icon_sports = 2131690390;
        public static final int uik_icon_square = 2131690391;
        public static final int uik_icon_square_check = 2131690392;
        public static final int uik_icon_square_check_fill = 2131690393;
        public static final int uik_icon_stop = 2131690394;
        public static final int uik_icon_suan = 2131690395;
        public static final int uik_icon_subscription = 2131690396;
        public static final int uik_icon_subscription_light = 2131690397;
        public static final int uik_icon_subtitle_block_light = 2131690398;
        public static final int uik_icon_subtitle_unblock_light = 2131690399;
        public static final int uik_icon_tag = 2131690400;
        public static final int uik_icon_tag_fill = 2131690401;
        public static final int uik_icon_tao = 2131690402;
        public static final int uik_icon_taoqianggou = 2131690403;
        public static final int uik_icon_taoxiaopu = 2131690404;
        public static final int uik_icon_taxi = 2131690405;
        public static final int uik_icon_text = 2131690406;
        public static final int uik_icon_tian = 2131690407;
        public static final int uik_icon_tianmao = 2131690408;
        public static final int uik_icon_ticket = 2131690409;
        public static final int uik_icon_ticket_fill = 2131690410;
        public static final int uik_icon_ticket_money_fill = 2131690411;
        public static final int uik_icon_time = 2131690412;
        public static final int uik_icon_time_fill = 2131690413;
        public static final int uik_icon_tmall = 2131690414;
        public static final int uik_icon_top = 2131690415;
        public static final int uik_icon_triangle_down_fill = 2131690416;
        public static final int uik_icon_triangle_up_fill = 2131690417;
        public static final int uik_icon_unfold = 2131690418;
        public static final int uik_icon_unlock = 2131690419;
        public static final int uik_icon_up_block = 2131690420;
        public static final int uik_icon_upload = 2131690421;
        public static final int uik_icon_upstage = 2131690422;
        public static final int uik_icon_upstage_fill = 2131690423;
        public static final int uik_icon_usefull = 2131690424;
        public static final int uik_icon_usefull_fill = 2131690425;
        public static final int uik_icon_video = 2131690426;
        public static final int uik_icon_video_fill = 2131690427;
        public static final int uik_icon_video_fill_light = 2131690428;
        public static final int uik_icon_video_light = 2131690429;
        public static final int uik_icon_vip = 2131690430;
        public static final int uik_icon_vip_card = 2131690431;
        public static final int uik_icon_vip_code_light = 2131690432;
        public static final int uik_icon_voice = 2131690433;
        public static final int uik_icon_voice_fill = 2131690434;
        public static final int uik_icon_voice_light = 2131690435;
        public static final int uik_icon_wang = 2131690436;
        public static final int uik_icon_wang_fill = 2131690437;
        public static final int uik_icon_wang_light = 2131690438;
        public static final int uik_icon_warn = 2131690439;
        public static final int uik_icon_warn_fill = 2131690440;
        public static final int uik_icon_warn_light = 2131690441;
        public static final int uik_icon_we = 2131690442;
        public static final int uik_icon_we_block = 2131690443;
        public static final int uik_icon_we_fill = 2131690444;
        public static final int uik_icon_we_fill_light = 2131690445;
        public static final int uik_icon_we_light = 2131690446;
        public static final int uik_icon_we_unblock = 2131690447;
        public static final int uik_icon_weibo = 2131690448;
        public static final int uik_icon_wifi = 2131690449;
        public static final int uik_icon_write = 2131690450;
        public static final int uik_icon_write_fill = 2131690451;
        public static final int uik_icon_xiami = 2131690452;
        public static final int uik_icon_xiami_forbid = 2131690453;
        public static final int uik_icon_xiaoheiqun = 2131690454;
        /**
         * Last and highest value. The whole run from 2131690018 covers 2131690455 − 2131690018 + 1
         * = 438 values, one per field, which matches the number of declarations. Every value is
         * positive and below Integer.MAX_VALUE, 2147483647, so each fits a Java int without a
         * cast.
         */
        public static final int uik_icon_ye = 2131690455;
    }
}
