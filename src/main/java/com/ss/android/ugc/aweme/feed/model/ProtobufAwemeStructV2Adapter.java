/*
 * Converts Aweme feed items to and from the protobuf wire format through the Wire ProtoAdapter
 * API, with each field tag tied to one Aweme field by a small accessor method. encodedSize and
 * encode walk the same tag list through the same accessors, so the byte count Wire uses as a
 * length prefix matches what encode writes. decode reads entries one at a time into a fresh
 * AwemeBuilder, appending to its lists for repeated tags and replacing the value for single ones,
 * and then build() copies every non-null value into a new Aweme. Two values travel as JSON text:
 * the raw ad object kept in the Aweme's extras under "awemeRawAd", and linkAdData. Gson serializes
 * them on encode and parses them back in build(), which then hands the builder's extras map to the
 * Aweme through ContainerHost and calls finishBuild().
 */
package com.ss.android.ugc.aweme.feed.model;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;
import com.ss.android.ugc.aweme.container.ContainerHost;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.share.ShareInfo;
import com.ss.android.ugc.aweme.commerce.CommerceVideoAuthInfo;
import com.ss.android.ugc.aweme.commerce.model.AwemePromotionOtherStruct;
import com.ss.android.ugc.aweme.commerce.model.CommerceActivityStruct;
import com.ss.android.ugc.aweme.commercialize.model.CommerceAdInfo;
import com.ss.android.ugc.aweme.commercialize.model.CommerceStickerInfo;
import com.ss.android.ugc.aweme.discover.model.Challenge;
import com.ss.android.ugc.aweme.discover.model.HotSearchData;
import com.ss.android.ugc.aweme.discover.model.TextPosition;
import com.ss.android.ugc.aweme.feed.model.cloudgame.CloudGame;
import com.ss.android.ugc.aweme.feed.model.live.RoomFeedCellStruct;
import com.ss.android.ugc.aweme.feed.model.live.VSEpisodeStruct;
import com.ss.android.ugc.aweme.feed.model.live.tc.TcBonus;
import com.ss.android.ugc.aweme.feed.model.livesplash.LiveSplashInfo;
import com.ss.android.ugc.aweme.feed.model.search.VisionSearchEntry;
import com.ss.android.ugc.aweme.feed.model.xigua.XiguaTask;
import com.ss.android.ugc.aweme.miniapp_api.model.MicroAppInfo;
import com.ss.android.ugc.aweme.model.TextExtraStruct;
import com.ss.android.ugc.aweme.music.model.Music;
import com.ss.android.ugc.aweme.poi.model.PoiBizStruct;
import com.ss.android.ugc.aweme.poi.model.PoiStruct;
import com.ss.android.ugc.aweme.profile.model.HotListItem;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.search.caption.LinkMatch;
import com.ss.android.ugc.aweme.sticker.data.InteractStickerStruct;
import com.bytedance.mivezo.basemodel.GsonProvider;
import com.ss.ugc.aweme.AncestorInfoStruct;
import com.ss.ugc.aweme.AwemeGDAdStructV2;
import com.ss.ugc.aweme.CircleTipStruct;
import com.ss.ugc.aweme.CommentStructV2;
import com.ss.ugc.aweme.EffectGuideStruct;
import com.ss.ugc.aweme.FakeHorizontalStructV2;
import com.ss.ugc.aweme.FamiliarActivityStructV2;
import com.ss.ugc.aweme.GrootBottomBarInfoV2;
import com.ss.ugc.aweme.ImageUrlStructV2;
import com.ss.ugc.aweme.ImpressionStructV2;
import com.ss.ugc.aweme.NewFaceStickerStructV2;
import com.ss.ugc.aweme.OpenPlatformStructV2;
import com.ss.ugc.aweme.PromotionStructV2;
import com.ss.ugc.aweme.QuestionnaireStructV2;
import com.ss.ugc.aweme.RapidRedPacketStructV2;
import com.ss.ugc.aweme.ReadingBarStructV2;
import com.ss.ugc.aweme.RecommendTemplateStruct;
import com.ss.ugc.aweme.RedPacketStructV2;
import com.ss.ugc.aweme.RelatedSearchBarStruct;
import com.ss.ugc.aweme.RewardStatisticsStruct;
import com.ss.ugc.aweme.SeriesStructV2;
import com.ss.ugc.aweme.ShareTaskV2;
import com.ss.ugc.aweme.ShowFollowButton;
import com.ss.ugc.aweme.TC21InteractiveVideoStructV2;
import com.ss.ugc.aweme.TCVideoRedPacketStructV2;
import com.ss.ugc.aweme.VPAInfoStructV2;
import com.ss.ugc.aweme.VSBarStruct;
import com.ss.ugc.aweme.VideoSafetyControl;
import com.ss.ugc.aweme.XiguaRelatedBarStruct;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * No per-call state lives on an instance: the only field is the static adapterMap, and every
 * decode allocates its own AwemeBuilder, so one adapter can serve any number of encode and decode
 * calls. Each field is tied together in five places that must agree: its term in encodedSize, its
 * line in encode, its case in the decode switch, its accessor below and its builder setter plus
 * copy in build(). Changing a tag or adapter in one place without the others breaks the round trip
 * for that field and can misread the fields after it.
 */
public final class ProtobufAwemeStructV2Adapter extends ProtoAdapter<Aweme> {
    @Override
    public Aweme redact(Aweme value) {
        // Hands back the very same object, so redacting through this adapter removes nothing,
        // neither top-level fields nor anything inside nested messages such as the author or a
        // forwarded item.
        return value;
    }

    /**
     * Static map from an integer key to a raw ProtoAdapter, one map for the whole class rather
     * than one per instance; the raw type means entries carry no value type, so a caller reading
     * from it has to cast.
     */
    public static final Map<Integer, ProtoAdapter> adapterMap = new HashMap<>();

    /**
     * Must return exactly the number of bytes encode writes, because Wire uses this value as the
     * length prefix when an Aweme is written as a nested length-delimited field, such as field 58
     * of another Aweme. Adding a field here without the matching encode line, or with a different
     * tag or accessor, makes the prefix disagree with the body and corrupts what follows it. Each
     * term is key plus payload for one field, and a null value adds nothing because Wire's
     * encodedSizeWithTag returns zero for null.
     */
    @Override
    public int encodedSize(Aweme aweme) {
        // Key size depends only on the tag: tag 1 with a string gives key (1 << 3) | 2 = 10, one
        // byte, while tag 206 gives (206 << 3) | 2 = 1650, which needs two varint bytes; every tag
        // from 16 to 2047 takes two. So aweme_id "abc" costs 1 + 1 + 3 = 5 bytes, and an author
        // whose User body is 200 bytes costs 1 key byte + 2 length bytes (200 exceeds 127) + 200 =
        // 203. Sum order does not matter, but the terms mirror encode's order so that a mismatch
        // is easy to find.
        return STRING.encodedSizeWithTag(1, aweme_id(aweme))
                + STRING.encodedSizeWithTag(2, desc(aweme))
                + INT64.encodedSizeWithTag(3, create_time(aweme))
                + User.ADAPTER.encodedSizeWithTag(4, author(aweme))
                + Music.ADAPTER.encodedSizeWithTag(5, music(aweme))
                + Challenge.ADAPTER.asRepeated().encodedSizeWithTag(6, cha_list(aweme))
                + Video.ADAPTER.encodedSizeWithTag(7, video(aweme))
                + STRING.encodedSizeWithTag(8, share_url(aweme))
                + INT32.encodedSizeWithTag(9, user_digged(aweme))
                + Statistics.ADAPTER.encodedSizeWithTag(10, statistics(aweme))
                + Status.ADAPTER.encodedSizeWithTag(11, status(aweme))
                + STRING.encodedSizeWithTag(12, extra(aweme))
                + INT32.encodedSizeWithTag(13, rate(aweme))
                + TextExtraStruct.ADAPTER.asRepeated().encodedSizeWithTag(14, text_extra(aweme))
                + UrlModel.ADAPTER.encodedSizeWithTag(15, label_large(aweme))
                + UrlModel.ADAPTER.encodedSizeWithTag(16, label_thumb(aweme))
                + INT32.encodedSizeWithTag(17, is_top(aweme))
                + UrlModel.ADAPTER.encodedSizeWithTag(18, label_top(aweme))
                + ShareInfo.ADAPTER.encodedSizeWithTag(19, share_info(aweme))
                + UrlModel.ADAPTER.encodedSizeWithTag(20, label_origin_author(aweme))
                + STRING.encodedSizeWithTag(21, distance(aweme))
                + UrlModel.ADAPTER.encodedSizeWithTag(22, label_music_starter(aweme))
                + UrlModel.ADAPTER.encodedSizeWithTag(23, label_private(aweme))
                + ClassBoundAdapter.ADAPTER.asRepeated().encodedSizeWithTag(24, video_labels(aweme))
                + BOOL.encodedSizeWithTag(25, is_vr(aweme))
                + STRING.encodedSizeWithTag(26, landing_page(aweme))
                + BOOL.encodedSizeWithTag(27, is_ads(aweme))
                + PoiStruct.ADAPTER.encodedSizeWithTag(28, poi_info(aweme))
                + INT32.encodedSizeWithTag(29, duration(aweme))
                + INT32.encodedSizeWithTag(30, aweme_type(aweme))
                + AwemeGDAdStructV2.ADAPTER.encodedSizeWithTag(31, gd_ad(aweme))
                + RelationDynamicLabel.ADAPTER.encodedSizeWithTag(32, relation_label(aweme))
                + RedPacketStructV2.ADAPTER.encodedSizeWithTag(33, red_packet(aweme))
                + BOOL.encodedSizeWithTag(34, is_fantasy(aweme))
                + BOOL.encodedSizeWithTag(35, cmt_swt(aweme))
                + ImageInfo.ADAPTER.asRepeated().encodedSizeWithTag(36, image_infos(aweme))
                + AwemeRiskModel.ADAPTER.encodedSizeWithTag(37, risk_infos(aweme))
                + BOOL.encodedSizeWithTag(38, is_relieve(aweme))
                + UrlModel.ADAPTER.encodedSizeWithTag(39, label_friend(aweme))
                + STRING.encodedSizeWithTag(40, sort_label(aweme))
                + TextPosition.ADAPTER.asRepeated().encodedSizeWithTag(41, position(aweme))
                + TextPosition.ADAPTER.asRepeated().encodedSizeWithTag(42, uniqid_position(aweme))
                + CommentStructV2.ADAPTER.asRepeated().encodedSizeWithTag(43, comment_list(aweme))
                + INT64.encodedSizeWithTag(44, author_user_id(aweme))
                + INT32.encodedSizeWithTag(45, bodydance_score(aweme))
                + STRING.asRepeated().encodedSizeWithTag(46, geofencing(aweme))
                + INT32.encodedSizeWithTag(47, is_hash_tag(aweme))
                + BOOL.encodedSizeWithTag(48, is_pgcshow(aweme))
                + STRING.encodedSizeWithTag(49, region(aweme))
                + TextLabel.ADAPTER.asRepeated().encodedSizeWithTag(50, video_text(aweme))
                + INT32.encodedSizeWithTag(51, vr_type(aweme))
                + SpecialSticker.ADAPTER.encodedSizeWithTag(52, sp_sticker(aweme))
                + STRING.encodedSizeWithTag(53, ad_schedule(aweme))
                + INT32.encodedSizeWithTag(54, collect_stat(aweme))
                + TextLabel.ADAPTER.asRepeated().encodedSizeWithTag(55, label_top_text(aweme))
                + PromotionStructV2.ADAPTER.asRepeated().encodedSizeWithTag(56, promotions(aweme))
                + STRING.encodedSizeWithTag(57, stickers(aweme))
                + Aweme.ADAPTER.encodedSizeWithTag(58, forward_item(aweme))
                + STRING.encodedSizeWithTag(59, forward_comment_id(aweme))
                + STRING.encodedSizeWithTag(60, segment_longitudes(aweme))
                + STRING.encodedSizeWithTag(61, segment_latitudes(aweme))
                + STRING.encodedSizeWithTag(62, forward_item_id(aweme))
                + STRING.encodedSizeWithTag(63, group_id(aweme))
                + STRING.encodedSizeWithTag(64, pre_forward_id(aweme))
                + BOOL.encodedSizeWithTag(65, prevent_download(aweme))
                + TextPosition.ADAPTER.asRepeated().encodedSizeWithTag(66, nickname_position(aweme))
                + TextPosition.ADAPTER.asRepeated().encodedSizeWithTag(67, challenge_position(aweme))
                + INT32.encodedSizeWithTag(68, item_comment_settings(aweme))
                + DescendantsModel.ADAPTER.encodedSizeWithTag(69, descendants(aweme))
                + STRING.encodedSizeWithTag(70, raw_ad_data(aweme))
                + GameStruct.ADAPTER.encodedSizeWithTag(71, game_info(aweme))
                + MicroAppInfo.ADAPTER.encodedSizeWithTag(72, micro_app_info(aweme))
                + BOOL.encodedSizeWithTag(73, with_promotional_music(aweme))
                + STRING.encodedSizeWithTag(74, link_ad_data(aweme))
                + XiguaTask.ADAPTER.encodedSizeWithTag(75, xigua_task(aweme))
                + CommerceActivityStruct.ADAPTER.encodedSizeWithTag(76, gesture_red_packet(aweme))
                + CommerceActivityStruct.ADAPTER.encodedSizeWithTag(77, activity_pendant(aweme))
                + NewFaceStickerStructV2.ADAPTER.encodedSizeWithTag(78, sticker_detail(aweme))
                + LongVideoInfo.ADAPTER.asRepeated().encodedSizeWithTag(79, long_video(aweme))
                + INT32.encodedSizeWithTag(80, item_duet(aweme))
                + INT32.encodedSizeWithTag(81, item_react(aweme))
                + HotSearchInfo.ADAPTER.encodedSizeWithTag(82, hot_info(aweme))
                + INT64.encodedSizeWithTag(83, star_atlas_order_id(aweme))
                + STRING.encodedSizeWithTag(84, label_music_starter_text(aweme))
                + BOOL.encodedSizeWithTag(85, without_watermark(aweme))
                + PreloadConfig.ADAPTER.encodedSizeWithTag(86, preload(aweme))
                + STRING.encodedSizeWithTag(87, star_recommend_tag(aweme))
                + STRING.encodedSizeWithTag(88, ad_order_id(aweme))
                + STRING.encodedSizeWithTag(89, open_platform_name(aweme))
                + PathValue.ADAPTER.encodedSizeWithTag(90, star_atlas_info(aweme))
                + STRING.encodedSizeWithTag(91, desc_language(aweme))
                + AwemeFloatingCardStruct.ADAPTER.encodedSizeWithTag(92, floating_card_content(aweme))
                + InteractStickerStruct.ADAPTER.asRepeated().encodedSizeWithTag(93, interaction_stickers(aweme))
                + OpenPlatformStructV2.ADAPTER.encodedSizeWithTag(94, open_platform_info(aweme))
                + INT32.encodedSizeWithTag(95, ad_link_type(aweme))
                + INT32.encodedSizeWithTag(96, take_down_reason(aweme))
                + STRING.encodedSizeWithTag(97, take_down_desc(aweme))
                + STRING.encodedSizeWithTag(98, simple_promotions(aweme))
                + STRING.encodedSizeWithTag(99, misc_info(aweme))
                + AwemePromotionOtherStruct.ADAPTER.encodedSizeWithTag(100, promotion_other_info(aweme))
                + STRING.asRepeated().encodedSizeWithTag(101, origin_comment_ids(aweme))
                + CommerceConfigData.ADAPTER.asRepeated().encodedSizeWithTag(102, commerce_config_data(aweme))
                + CommerceStickerInfo.ADAPTER.encodedSizeWithTag(103, commerce_sticker_info(aweme))
                + BOOL.encodedSizeWithTag(104, enable_top_view(aweme))
                + INT32.encodedSizeWithTag(105, distribute_type(aweme))
                + VideoControl.ADAPTER.encodedSizeWithTag(106, video_control(aweme))
                + INT32.encodedSizeWithTag(107, is_effect_designer(aweme))
                + INT32.encodedSizeWithTag(108, ad_aweme_source(aweme))
                + StringValue.ADAPTER.encodedSizeWithTag(109, aweme_control(aweme))
                + BOOL.encodedSizeWithTag(110, has_vs_entry(aweme))
                + Anchor.ADAPTER.encodedSizeWithTag(111, anchor(aweme))
                + RelationLabel.ADAPTER.encodedSizeWithTag(112, feed_relation_label(aweme))
                + Mix.ADAPTER.encodedSizeWithTag(113, mix_info(aweme))
                + STRING.encodedSizeWithTag(114, simple_shop_seeding(aweme))
                + HotListItem.ADAPTER.encodedSizeWithTag(115, hot_list(aweme))
                + CommerceVideoAuthInfo.ADAPTER.encodedSizeWithTag(116, commerce_info(aweme))
                + NationalTaskInfo.ADAPTER.encodedSizeWithTag(117, national_task_info(aweme))
                + BannerTip.ADAPTER.encodedSizeWithTag(118, banner_tip(aweme))
                + AclShareInfo.ADAPTER.encodedSizeWithTag(119, acl_info(aweme))
                + AnchorDetailInfo.ADAPTER.encodedSizeWithTag(121, anchor_info(aweme))
                + VPAInfoStructV2.ADAPTER.encodedSizeWithTag(122, vpa_info(aweme))
                + LiveSplashInfo.ADAPTER.encodedSizeWithTag(123, cny_info(aweme))
                + BOOL.encodedSizeWithTag(124, is_familiar(aweme))
                + BOOL.encodedSizeWithTag(125, need_vs_entry(aweme))
                + RoomFeedCellStruct.ADAPTER.encodedSizeWithTag(126, cell_room(aweme))
                + STRING.encodedSizeWithTag(127, live_reason(aweme))
                + STRING.encodedSizeWithTag(128, video_feed_tag(aweme))
                + Mask.ADAPTER.encodedSizeWithTag(129, mask_info(aweme))
                + LinkMatch.ADAPTER.encodedSizeWithTag(130, link_match(aweme))
                + VideoReplyStructV2.ADAPTER.encodedSizeWithTag(131, video_reply_info(aweme))
                + AnchorInfo.ADAPTER.asRepeated().encodedSizeWithTag(132, anchors(aweme))
                + HybridLabel.ADAPTER.asRepeated().encodedSizeWithTag(133, hybrid_label(aweme))
                + RelationRecommendInfo.ADAPTER.encodedSizeWithTag(134, relation_recommend_info(aweme))
                + UserProfileScore.ADAPTER.encodedSizeWithTag(135, user_profile_init_info(aweme))
                + BOOL.encodedSizeWithTag(136, with_survey(aweme))
                + HotSearchInfo.ADAPTER.encodedSizeWithTag(137, dou_discount_mix_info(aweme))
                + AclShareInfo.ADAPTER.encodedSizeWithTag(138, aweme_acl(aweme))
                + ActivityStruct.ADAPTER.encodedSizeWithTag(139, activity(aweme))
                + StoryGroup.ADAPTER.encodedSizeWithTag(140, story_group(aweme))
                + INT32.encodedSizeWithTag(141, is_story(aweme))
                + VisionSearchEntry.ADAPTER.encodedSizeWithTag(142, vs_entry(aweme))
                + INT32.encodedSizeWithTag(143, item_stitch(aweme))
                + CloudGame.ADAPTER.encodedSizeWithTag(144, cloud_game(aweme))
                + ShareTaskV2.ADAPTER.encodedSizeWithTag(145, share_task(aweme))
                + RapidRedPacketStructV2.ADAPTER.encodedSizeWithTag(146, rapid_red_packet(aweme))
                + BOOL.encodedSizeWithTag(147, show_sticker_guide(aweme))
                + INT32.encodedSizeWithTag(148, story_ttl(aweme))
                + BOOL.encodedSizeWithTag(149, is_horizontal(aweme))
                + STRING.asRepeated().encodedSizeWithTag(150, geofencing_regions(aweme))
                + STRING.encodedSizeWithTag(151, city(aweme))
                + INT32.encodedSizeWithTag(152, follow_up_type(aweme))
                + STRING.encodedSizeWithTag(153, live_type(aweme))
                + BOOL.encodedSizeWithTag(154, hide_mix_entry(aweme))
                + INT32.encodedSizeWithTag(155, media_simid(aweme))
                + INT64.encodedSizeWithTag(156, media_similar_id(aweme))
                + INT32.encodedSizeWithTag(157, is_text_mode(aweme))
                + STRING.encodedSizeWithTag(158, story_ttl_label(aweme))
                + BOOL.encodedSizeWithTag(159, is_first_video(aweme))
                + HotSearchData.ADAPTER.encodedSizeWithTag(160, cell_hotsearch_data(aweme))
                + NearbyCircleTip.ADAPTER.encodedSizeWithTag(161, nearby_circle_tip_info(aweme))
                + INT32.encodedSizeWithTag(162, nearby_level(aweme))
                + TcBonus.ADAPTER.encodedSizeWithTag(163, bonus(aweme))
                + VisualSearchInfo.ADAPTER.encodedSizeWithTag(164, visual_search(aweme))
                + TCVideoRedPacketStructV2.ADAPTER.encodedSizeWithTag(165, video_red_packet_info(aweme))
                + INT32.encodedSizeWithTag(166, guide_btn_type(aweme))
                + BOOL.encodedSizeWithTag(167, is_in_scope(aweme))
                + TC21InteractiveVideoStructV2.ADAPTER.encodedSizeWithTag(168, tc21_light_up(aweme))
                + ReadingBarStructV2.ADAPTER.encodedSizeWithTag(169, toutiao_reading_bar(aweme))
                + VideoSafetyControl.ADAPTER.encodedSizeWithTag(170, video_safety_check_control(aweme))
                + VSEpisodeStruct.ADAPTER.encodedSizeWithTag(171, variety_video(aweme))
                + VSBarStruct.ADAPTER.encodedSizeWithTag(172, vs_bar(aweme))
                + BOOL.encodedSizeWithTag(173, is_creator(aweme))
                + XiguaRelatedBarStruct.ADAPTER.encodedSizeWithTag(174, xigua_related_bar(aweme))
                + AncestorInfoStruct.ADAPTER.encodedSizeWithTag(175, ancestor_info(aweme))
                + FamiliarActivityStructV2.ADAPTER.encodedSizeWithTag(176, familiar_activity(aweme))
                + EffectGuideStruct.ADAPTER.encodedSizeWithTag(179, effect_guide(aweme))
                + ImageUrlStructV2.ADAPTER.asRepeated().encodedSizeWithTag(180, images(aweme))
                + PoiBizStruct.ADAPTER.encodedSizeWithTag(181, poi_biz(aweme))
                + BOOL.encodedSizeWithTag(182, need_mark_friend(aweme))
                + QuestionnaireStructV2.ADAPTER.encodedSizeWithTag(183, questionnaire(aweme))
                + INT32.encodedSizeWithTag(184, horizontal_type(aweme))
                + BOOL.encodedSizeWithTag(188, is_karaoke(aweme))
                + ImpressionStructV2.ADAPTER.encodedSizeWithTag(191, impression_data(aweme))
                + INT64.encodedSizeWithTag(192, related_live_create_time(aweme))
                + RelatedSearchBarStruct.ADAPTER.encodedSizeWithTag(189, related_search_bar(aweme))
                + STRING.encodedSizeWithTag(186, duet_origin_item_id(aweme))
                + STRING.encodedSizeWithTag(187, guide_btn_text(aweme))
                + FakeHorizontalStructV2.ADAPTER.encodedSizeWithTag(185, fake_horizontal_info(aweme))
                + RewardStatisticsStruct.ADAPTER.encodedSizeWithTag(214, reward_statistics(aweme))
                + STRING.encodedSizeWithTag(193, guide_btn_schema(aweme))
                + STRING.encodedSizeWithTag(194, guide_btn_config(aweme))
                + BOOL.encodedSizeWithTag(195, is_force_placed(aweme))
                + CircleTipStruct.ADAPTER.encodedSizeWithTag(200, circle_info(aweme))
                + SeriesStructV2.ADAPTER.encodedSizeWithTag(196, series_info(aweme))
                + INT32.encodedSizeWithTag(197, story_source_type(aweme))
                + STRING.encodedSizeWithTag(198, share_from(aweme))
                + INT32.encodedSizeWithTag(199, item_share(aweme))
                + INT32.encodedSizeWithTag(201, is_meteor(aweme))
                + INT32.encodedSizeWithTag(202, has_viewed(aweme))
                + GrootBottomBarInfoV2.ADAPTER.encodedSizeWithTag(203, groot_bottom_bar_info(aweme))
                + RecommendTemplateStruct.ADAPTER.encodedSizeWithTag(204, recommend_template(aweme))
                + ShowFollowButton.ADAPTER.encodedSizeWithTag(205, show_follow_button(aweme))
                + STRING.encodedSizeWithTag(206, geohash(aweme));
    }

    /**
     * Writes the same fields, tags and values as encodedSize, in the same order. Protobuf lets
     * fields appear in any order and decode dispatches on the tag alone, so the out-of-sequence
     * run from tag 188 onward still decodes. Wire's encodeWithTag skips null values, so an Aweme
     * whose field is null emits no bytes for that tag and decodes back to a builder field left
     * null.
     */
    @Override
    public void encode(ProtoWriter writer, Aweme aweme) throws IOException {
        // Tag 1 is a length-delimited string; for an aid of "abc" Wire writes key byte 10, length
        // byte 3, then the three UTF-8 bytes.
        STRING.encodeWithTag(writer, 1, aweme_id(aweme));
        STRING.encodeWithTag(writer, 2, desc(aweme));
        // INT64 is a plain varint: a createTime of 300 becomes key byte 24 followed by two value
        // bytes, while any negative value takes ten value bytes.
        INT64.encodeWithTag(writer, 3, create_time(aweme));
        User.ADAPTER.encodeWithTag(writer, 4, author(aweme));
        Music.ADAPTER.encodeWithTag(writer, 5, music(aweme));
        // asRepeated writes one tag-6 entry per list element rather than a packed block, so three
        // challenges whose bodies are 10 bytes each cost 3 × (1 key + 1 length + 10) = 36 bytes;
        // decode rebuilds the list by appending one element per entry, keeping their order.
        Challenge.ADAPTER.asRepeated().encodeWithTag(writer, 6, cha_list(aweme));
        Video.ADAPTER.encodeWithTag(writer, 7, video(aweme));
        STRING.encodeWithTag(writer, 8, share_url(aweme));
        // user_digged is INT32, so a negative value is sign-extended to a ten-byte varint, while a
        // value of 1 takes a single byte after key byte 72.
        INT32.encodeWithTag(writer, 9, user_digged(aweme));
        Statistics.ADAPTER.encodeWithTag(writer, 10, statistics(aweme));
        Status.ADAPTER.encodeWithTag(writer, 11, status(aweme));
        STRING.encodeWithTag(writer, 12, extra(aweme));
        INT32.encodeWithTag(writer, 13, rate(aweme));
        TextExtraStruct.ADAPTER.asRepeated().encodeWithTag(writer, 14, text_extra(aweme));
        // UrlModel.ADAPTER serves seven fields (tags 15, 16, 18, 20, 22, 23 and 39); only the tag
        // tells decode which of labelLarge, labelThumb, labelTop, originAuthor, musicStarter,
        // labelPrivate or labelFriend the value belongs to.
        UrlModel.ADAPTER.encodeWithTag(writer, 15, label_large(aweme));
        UrlModel.ADAPTER.encodeWithTag(writer, 16, label_thumb(aweme));
        INT32.encodeWithTag(writer, 17, is_top(aweme));
        UrlModel.ADAPTER.encodeWithTag(writer, 18, label_top(aweme));
        ShareInfo.ADAPTER.encodeWithTag(writer, 19, share_info(aweme));
        UrlModel.ADAPTER.encodeWithTag(writer, 20, label_origin_author(aweme));
        STRING.encodeWithTag(writer, 21, distance(aweme));
        UrlModel.ADAPTER.encodeWithTag(writer, 22, label_music_starter(aweme));
        UrlModel.ADAPTER.encodeWithTag(writer, 23, label_private(aweme));
        // Tag 24 carries the videoLabels elements through ClassBoundAdapter.ADAPTER, one entry per
        // element, matched on decode by builder.videoLabels.add.
        ClassBoundAdapter.ADAPTER.asRepeated().encodeWithTag(writer, 24, video_labels(aweme));
        // BOOL writes a one-byte varint, 1 for true and 0 for false; with the two-byte key of tag
        // 25 (value 200), a non-null isVr costs three bytes, and a null one costs none.
        BOOL.encodeWithTag(writer, 25, is_vr(aweme));
        STRING.encodeWithTag(writer, 26, landing_page(aweme));
        BOOL.encodeWithTag(writer, 27, is_ads(aweme));
        PoiStruct.ADAPTER.encodeWithTag(writer, 28, poi_info(aweme));
        // duration is INT32; a value of 15 takes one value byte after the two-byte key for tag 29,
        // a value of 200 takes two.
        INT32.encodeWithTag(writer, 29, duration(aweme));
        INT32.encodeWithTag(writer, 30, aweme_type(aweme));
        AwemeGDAdStructV2.ADAPTER.encodeWithTag(writer, 31, gd_ad(aweme));
        RelationDynamicLabel.ADAPTER.encodeWithTag(writer, 32, relation_label(aweme));
        RedPacketStructV2.ADAPTER.encodeWithTag(writer, 33, red_packet(aweme));
        BOOL.encodeWithTag(writer, 34, is_fantasy(aweme));
        BOOL.encodeWithTag(writer, 35, cmt_swt(aweme));
        ImageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 36, image_infos(aweme));
        AwemeRiskModel.ADAPTER.encodeWithTag(writer, 37, risk_infos(aweme));
        BOOL.encodeWithTag(writer, 38, is_relieve(aweme));
        UrlModel.ADAPTER.encodeWithTag(writer, 39, label_friend(aweme));
        STRING.encodeWithTag(writer, 40, sort_label(aweme));
        TextPosition.ADAPTER.asRepeated().encodeWithTag(writer, 41, position(aweme));
        TextPosition.ADAPTER.asRepeated().encodeWithTag(writer, 42, uniqid_position(aweme));
        CommentStructV2.ADAPTER.asRepeated().encodeWithTag(writer, 43, comment_list(aweme));
        INT64.encodeWithTag(writer, 44, author_user_id(aweme));
        INT32.encodeWithTag(writer, 45, bodydance_score(aweme));
        // Repeated strings are written one entry each: ["a", "bc"] under tag 46 (key 370, two
        // bytes) costs (2 + 1 + 1) + (2 + 1 + 2) = 9 bytes.
        STRING.asRepeated().encodeWithTag(writer, 46, geofencing(aweme));
        INT32.encodeWithTag(writer, 47, is_hash_tag(aweme));
        BOOL.encodeWithTag(writer, 48, is_pgcshow(aweme));
        STRING.encodeWithTag(writer, 49, region(aweme));
        TextLabel.ADAPTER.asRepeated().encodeWithTag(writer, 50, video_text(aweme));
        INT32.encodeWithTag(writer, 51, vr_type(aweme));
        SpecialSticker.ADAPTER.encodeWithTag(writer, 52, sp_sticker(aweme));
        STRING.encodeWithTag(writer, 53, ad_schedule(aweme));
        INT32.encodeWithTag(writer, 54, collect_stat(aweme));
        TextLabel.ADAPTER.asRepeated().encodeWithTag(writer, 55, label_top_text(aweme));
        PromotionStructV2.ADAPTER.asRepeated().encodeWithTag(writer, 56, promotions(aweme));
        STRING.encodeWithTag(writer, 57, stickers(aweme));
        // A forwarded item is written as a nested Aweme through Aweme.ADAPTER; its encoded size
        // becomes the length prefix for tag 58, and a forwardItem that itself has a forwardItem
        // nests again inside it.
        Aweme.ADAPTER.encodeWithTag(writer, 58, forward_item(aweme));
        STRING.encodeWithTag(writer, 59, forward_comment_id(aweme));
        STRING.encodeWithTag(writer, 60, segment_longitudes(aweme));
        STRING.encodeWithTag(writer, 61, segment_latitudes(aweme));
        STRING.encodeWithTag(writer, 62, forward_item_id(aweme));
        STRING.encodeWithTag(writer, 63, group_id(aweme));
        STRING.encodeWithTag(writer, 64, pre_forward_id(aweme));
        BOOL.encodeWithTag(writer, 65, prevent_download(aweme));
        TextPosition.ADAPTER.asRepeated().encodeWithTag(writer, 66, nickname_position(aweme));
        TextPosition.ADAPTER.asRepeated().encodeWithTag(writer, 67, challenge_position(aweme));
        INT32.encodeWithTag(writer, 68, item_comment_settings(aweme));
        DescendantsModel.ADAPTER.encodeWithTag(writer, 69, descendants(aweme));
        // raw_ad_data serializes the raw ad object from the Aweme's extras to JSON; when no ad is
        // stored, Gson turns null into the four-character text "null", so field 70 is still
        // written, costing 2 key + 1 length + 4 = 7 bytes.
        STRING.encodeWithTag(writer, 70, raw_ad_data(aweme));
        GameStruct.ADAPTER.encodeWithTag(writer, 71, game_info(aweme));
        MicroAppInfo.ADAPTER.encodeWithTag(writer, 72, micro_app_info(aweme));
        BOOL.encodeWithTag(writer, 73, with_promotional_music(aweme));
        // Same JSON treatment for linkAdData: a null object is written as the text "null", which
        // build() later parses back to a null field.
        STRING.encodeWithTag(writer, 74, link_ad_data(aweme));
        XiguaTask.ADAPTER.encodeWithTag(writer, 75, xigua_task(aweme));
        // Tags 76 and 77 share CommerceActivityStruct.ADAPTER; only the tag tells decode whether
        // the value goes to gestureRedPacket or activityPendant, so swapping them here would swap
        // the two fields after a round trip.
        CommerceActivityStruct.ADAPTER.encodeWithTag(writer, 76, gesture_red_packet(aweme));
        CommerceActivityStruct.ADAPTER.encodeWithTag(writer, 77, activity_pendant(aweme));
        NewFaceStickerStructV2.ADAPTER.encodeWithTag(writer, 78, sticker_detail(aweme));
        LongVideoInfo.ADAPTER.asRepeated().encodeWithTag(writer, 79, long_video(aweme));
        INT32.encodeWithTag(writer, 80, item_duet(aweme));
        INT32.encodeWithTag(writer, 81, item_react(aweme));
        // HotSearchInfo.ADAPTER is used again for tag 137; both hold the same message type but
        // feed separate Aweme fields, hotSearchInfo here and douDiscountMixInfo there.
        HotSearchInfo.ADAPTER.encodeWithTag(writer, 82, hot_info(aweme));
        // star_atlas_order_id is INT64, written as an unsigned varint of the long's bits, so a
        // negative id takes ten value bytes.
        INT64.encodeWithTag(writer, 83, star_atlas_order_id(aweme));
        STRING.encodeWithTag(writer, 84, label_music_starter_text(aweme));
        BOOL.encodeWithTag(writer, 85, without_watermark(aweme));
        PreloadConfig.ADAPTER.encodeWithTag(writer, 86, preload(aweme));
        STRING.encodeWithTag(writer, 87, star_recommend_tag(aweme));
        STRING.encodeWithTag(writer, 88, ad_order_id(aweme));
        STRING.encodeWithTag(writer, 89, open_platform_name(aweme));
        PathValue.ADAPTER.encodeWithTag(writer, 90, star_atlas_info(aweme));
        STRING.encodeWithTag(writer, 91, desc_language(aweme));
        AwemeFloatingCardStruct.ADAPTER.encodeWithTag(writer, 92, floating_card_content(aweme));
        InteractStickerStruct.ADAPTER.asRepeated().encodeWithTag(writer, 93, interaction_stickers(aweme));
        OpenPlatformStructV2.ADAPTER.encodeWithTag(writer, 94, open_platform_info(aweme));
        INT32.encodeWithTag(writer, 95, ad_link_type(aweme));
        INT32.encodeWithTag(writer, 96, take_down_reason(aweme));
        STRING.encodeWithTag(writer, 97, take_down_desc(aweme));
        STRING.encodeWithTag(writer, 98, simple_promotions(aweme));
        STRING.encodeWithTag(writer, 99, misc_info(aweme));
        AwemePromotionOtherStruct.ADAPTER.encodeWithTag(writer, 100, promotion_other_info(aweme));
        STRING.asRepeated().encodeWithTag(writer, 101, origin_comment_ids(aweme));
        CommerceConfigData.ADAPTER.asRepeated().encodeWithTag(writer, 102, commerce_config_data(aweme));
        CommerceStickerInfo.ADAPTER.encodeWithTag(writer, 103, commerce_sticker_info(aweme));
        BOOL.encodeWithTag(writer, 104, enable_top_view(aweme));
        INT32.encodeWithTag(writer, 105, distribute_type(aweme));
        VideoControl.ADAPTER.encodeWithTag(writer, 106, video_control(aweme));
        INT32.encodeWithTag(writer, 107, is_effect_designer(aweme));
        INT32.encodeWithTag(writer, 108, ad_aweme_source(aweme));
        // aweme_control is a StringValue message, so it costs a key, a length and the wrapper's
        // body rather than a bare string.
        StringValue.ADAPTER.encodeWithTag(writer, 109, aweme_control(aweme));
        BOOL.encodeWithTag(writer, 110, has_vs_entry(aweme));
        Anchor.ADAPTER.encodeWithTag(writer, 111, anchor(aweme));
        RelationLabel.ADAPTER.encodeWithTag(writer, 112, feed_relation_label(aweme));
        Mix.ADAPTER.encodeWithTag(writer, 113, mix_info(aweme));
        STRING.encodeWithTag(writer, 114, simple_shop_seeding(aweme));
        HotListItem.ADAPTER.encodeWithTag(writer, 115, hot_list(aweme));
        CommerceVideoAuthInfo.ADAPTER.encodeWithTag(writer, 116, commerce_info(aweme));
        NationalTaskInfo.ADAPTER.encodeWithTag(writer, 117, national_task_info(aweme));
        BannerTip.ADAPTER.encodeWithTag(writer, 118, banner_tip(aweme));
        // AclShareInfo appears twice, at 119 for aclInfo and at 138 for awemeACLShareInfo;
        // swapping the two tags would swap the fields after a round trip.
        AclShareInfo.ADAPTER.encodeWithTag(writer, 119, acl_info(aweme));
        // Nothing is written under tag 120; the next field after 119 is 121, and decode has no
        // case for 120 either.
        AnchorDetailInfo.ADAPTER.encodeWithTag(writer, 121, anchor_info(aweme));
        VPAInfoStructV2.ADAPTER.encodeWithTag(writer, 122, vpa_info(aweme));
        LiveSplashInfo.ADAPTER.encodeWithTag(writer, 123, cny_info(aweme));
        BOOL.encodeWithTag(writer, 124, is_familiar(aweme));
        BOOL.encodeWithTag(writer, 125, need_vs_entry(aweme));
        RoomFeedCellStruct.ADAPTER.encodeWithTag(writer, 126, cell_room(aweme));
        STRING.encodeWithTag(writer, 127, live_reason(aweme));
        STRING.encodeWithTag(writer, 128, video_feed_tag(aweme));
        Mask.ADAPTER.encodeWithTag(writer, 129, mask_info(aweme));
        LinkMatch.ADAPTER.encodeWithTag(writer, 130, link_match(aweme));
        VideoReplyStructV2.ADAPTER.encodeWithTag(writer, 131, video_reply_info(aweme));
        AnchorInfo.ADAPTER.asRepeated().encodeWithTag(writer, 132, anchors(aweme));
        HybridLabel.ADAPTER.asRepeated().encodeWithTag(writer, 133, hybrid_label(aweme));
        RelationRecommendInfo.ADAPTER.encodeWithTag(writer, 134, relation_recommend_info(aweme));
        UserProfileScore.ADAPTER.encodeWithTag(writer, 135, user_profile_init_info(aweme));
        BOOL.encodeWithTag(writer, 136, with_survey(aweme));
        // douDiscountMixInfo uses the HotSearchInfo adapter like tag 82; the distinct tag 137 is
        // the only thing keeping the two apart on the wire.
        HotSearchInfo.ADAPTER.encodeWithTag(writer, 137, dou_discount_mix_info(aweme));
        AclShareInfo.ADAPTER.encodeWithTag(writer, 138, aweme_acl(aweme));
        ActivityStruct.ADAPTER.encodeWithTag(writer, 139, activity(aweme));
        StoryGroup.ADAPTER.encodeWithTag(writer, 140, story_group(aweme));
        INT32.encodeWithTag(writer, 141, is_story(aweme));
        VisionSearchEntry.ADAPTER.encodeWithTag(writer, 142, vs_entry(aweme));
        INT32.encodeWithTag(writer, 143, item_stitch(aweme));
        CloudGame.ADAPTER.encodeWithTag(writer, 144, cloud_game(aweme));
        ShareTaskV2.ADAPTER.encodeWithTag(writer, 145, share_task(aweme));
        RapidRedPacketStructV2.ADAPTER.encodeWithTag(writer, 146, rapid_red_packet(aweme));
        BOOL.encodeWithTag(writer, 147, show_sticker_guide(aweme));
        INT32.encodeWithTag(writer, 148, story_ttl(aweme));
        BOOL.encodeWithTag(writer, 149, is_horizontal(aweme));
        STRING.asRepeated().encodeWithTag(writer, 150, geofencing_regions(aweme));
        STRING.encodeWithTag(writer, 151, city(aweme));
        INT32.encodeWithTag(writer, 152, follow_up_type(aweme));
        STRING.encodeWithTag(writer, 153, live_type(aweme));
        BOOL.encodeWithTag(writer, 154, hide_mix_entry(aweme));
        INT32.encodeWithTag(writer, 155, media_simid(aweme));
        // media_similar_id is INT64 while the neighbouring media_simid at 155 is INT32; each
        // decode case must use the matching width, otherwise a large value would not fit.
        INT64.encodeWithTag(writer, 156, media_similar_id(aweme));
        INT32.encodeWithTag(writer, 157, is_text_mode(aweme));
        STRING.encodeWithTag(writer, 158, story_ttl_label(aweme));
        BOOL.encodeWithTag(writer, 159, is_first_video(aweme));
        HotSearchData.ADAPTER.encodeWithTag(writer, 160, cell_hotsearch_data(aweme));
        NearbyCircleTip.ADAPTER.encodeWithTag(writer, 161, nearby_circle_tip_info(aweme));
        INT32.encodeWithTag(writer, 162, nearby_level(aweme));
        TcBonus.ADAPTER.encodeWithTag(writer, 163, bonus(aweme));
        VisualSearchInfo.ADAPTER.encodeWithTag(writer, 164, visual_search(aweme));
        TCVideoRedPacketStructV2.ADAPTER.encodeWithTag(writer, 165, video_red_packet_info(aweme));
        INT32.encodeWithTag(writer, 166, guide_btn_type(aweme));
        BOOL.encodeWithTag(writer, 167, is_in_scope(aweme));
        TC21InteractiveVideoStructV2.ADAPTER.encodeWithTag(writer, 168, tc21_light_up(aweme));
        ReadingBarStructV2.ADAPTER.encodeWithTag(writer, 169, toutiao_reading_bar(aweme));
        VideoSafetyControl.ADAPTER.encodeWithTag(writer, 170, video_safety_check_control(aweme));
        VSEpisodeStruct.ADAPTER.encodeWithTag(writer, 171, variety_video(aweme));
        VSBarStruct.ADAPTER.encodeWithTag(writer, 172, vs_bar(aweme));
        BOOL.encodeWithTag(writer, 173, is_creator(aweme));
        XiguaRelatedBarStruct.ADAPTER.encodeWithTag(writer, 174, xigua_related_bar(aweme));
        AncestorInfoStruct.ADAPTER.encodeWithTag(writer, 175, ancestor_info(aweme));
        FamiliarActivityStructV2.ADAPTER.encodeWithTag(writer, 176, familiar_activity(aweme));
        // No field is written under tags 177 or 178; effect_guide follows directly at 179.
        EffectGuideStruct.ADAPTER.encodeWithTag(writer, 179, effect_guide(aweme));
        ImageUrlStructV2.ADAPTER.asRepeated().encodeWithTag(writer, 180, images(aweme));
        PoiBizStruct.ADAPTER.encodeWithTag(writer, 181, poi_biz(aweme));
        BOOL.encodeWithTag(writer, 182, need_mark_friend(aweme));
        QuestionnaireStructV2.ADAPTER.encodeWithTag(writer, 183, questionnaire(aweme));
        INT32.encodeWithTag(writer, 184, horizontal_type(aweme));
        // From here the tags leave ascending order (188, 191, 192, 189, 186, 187, 185, 214, 193
        // and so on); encodedSize lists them in the same order, and decode's switch ignores
        // position.
        BOOL.encodeWithTag(writer, 188, is_karaoke(aweme));
        ImpressionStructV2.ADAPTER.encodeWithTag(writer, 191, impression_data(aweme));
        INT64.encodeWithTag(writer, 192, related_live_create_time(aweme));
        RelatedSearchBarStruct.ADAPTER.encodeWithTag(writer, 189, related_search_bar(aweme));
        STRING.encodeWithTag(writer, 186, duet_origin_item_id(aweme));
        STRING.encodeWithTag(writer, 187, guide_btn_text(aweme));
        FakeHorizontalStructV2.ADAPTER.encodeWithTag(writer, 185, fake_horizontal_info(aweme));
        // reward_statistics uses tag 214, the highest in this adapter, though it is written in the
        // middle of the list; no field uses tags 207 to 213.
        RewardStatisticsStruct.ADAPTER.encodeWithTag(writer, 214, reward_statistics(aweme));
        STRING.encodeWithTag(writer, 193, guide_btn_schema(aweme));
        STRING.encodeWithTag(writer, 194, guide_btn_config(aweme));
        BOOL.encodeWithTag(writer, 195, is_force_placed(aweme));
        // circle_info at tag 200 is written ahead of tags 196 to 199, mirroring encodedSize; only
        // each tag and value pair matters for correctness, not its place in the sequence.
        CircleTipStruct.ADAPTER.encodeWithTag(writer, 200, circle_info(aweme));
        SeriesStructV2.ADAPTER.encodeWithTag(writer, 196, series_info(aweme));
        INT32.encodeWithTag(writer, 197, story_source_type(aweme));
        STRING.encodeWithTag(writer, 198, share_from(aweme));
        INT32.encodeWithTag(writer, 199, item_share(aweme));
        INT32.encodeWithTag(writer, 201, is_meteor(aweme));
        INT32.encodeWithTag(writer, 202, has_viewed(aweme));
        GrootBottomBarInfoV2.ADAPTER.encodeWithTag(writer, 203, groot_bottom_bar_info(aweme));
        RecommendTemplateStruct.ADAPTER.encodeWithTag(writer, 204, recommend_template(aweme));
        ShowFollowButton.ADAPTER.encodeWithTag(writer, 205, show_follow_button(aweme));
        // geohash at tag 206 is the last field written; like every tag from 16 up it takes a
        // two-byte key.
        STRING.encodeWithTag(writer, 206, geohash(aweme));
    }

    /**
     * Reads one Aweme message: every value lands in the builder first, and the Aweme is created
     * only after the end of the message, so an IOException midway propagates without any Aweme
     * having been made.
     */
    @Override
    public Aweme decode(ProtoReader reader) throws IOException {
        // A fresh builder per call keeps decodes independent of each other; its lists start empty,
        // so repeated tags simply append.
        AwemeBuilder builder = new AwemeBuilder();
        // beginMessage narrows the reader to this message's bytes so that nextTag can report the
        // end; the token it returns must be handed back to endMessage.
        long token = reader.beginMessage();
        // Loops once per field entry; a repeated field shows up as several entries with the same
        // tag, and a field set twice shows up twice.
        while (true) {
            // nextTag returns the field number of the next entry, or -1 once this message's bytes
            // are used up.
            int tag = reader.nextTag();
            // -1 means no more fields for this message; every other value goes to the switch.
            if (tag != -1) {
                // Each case decodes one value with the same adapter encode used for that tag; a
                // different adapter would misread the bytes. For single-valued fields a later
                // entry with the same tag overwrites the earlier one, so the last occurrence wins,
                // while repeated fields keep all entries.
                switch (tag) {
                    // Tag 1 goes into awemeId, which build() moves to aweme.aid.
                    case 1: {
                        builder.setAwemeId(STRING.decode(reader));
                        break;
                    }
                    // Tag 2 is read into description and becomes aweme.desc in build().
                    case 2: {
                        builder.setDescription(STRING.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.setCreateTime(INT64.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.setAuthor(User.ADAPTER.decode(reader));
                        break;
                    }
                    case 5: {
                        builder.setMusic(Music.ADAPTER.decode(reader));
                        break;
                    }
                    // Repeated field: each tag-6 entry appends one Challenge, so wire order
                    // becomes list order in challengeList.
                    case 6: {
                        builder.challengeList.add(Challenge.ADAPTER.decode(reader));
                        break;
                    }
                    case 7: {
                        builder.setVideo(Video.ADAPTER.decode(reader));
                        break;
                    }
                    case 8: {
                        builder.setShareUrl(STRING.decode(reader));
                        break;
                    }
                    case 9: {
                        builder.setUserDigg(INT32.decode(reader));
                        break;
                    }
                    case 10: {
                        builder.setStatistics(Statistics.ADAPTER.decode(reader));
                        break;
                    }
                    case 11: {
                        builder.setStatus(Status.ADAPTER.decode(reader));
                        break;
                    }
                    case 12: {
                        builder.setExtra(STRING.decode(reader));
                        break;
                    }
                    case 13: {
                        builder.setRate(INT32.decode(reader));
                        break;
                    }
                    case 14: {
                        builder.textExtra.add(TextExtraStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 15: {
                        builder.setLabelLarge(UrlModel.ADAPTER.decode(reader));
                        break;
                    }
                    case 16: {
                        builder.setLabelThumb(UrlModel.ADAPTER.decode(reader));
                        break;
                    }
                    case 17: {
                        builder.setIsTop(INT32.decode(reader));
                        break;
                    }
                    case 18: {
                        builder.setLabelTop(UrlModel.ADAPTER.decode(reader));
                        break;
                    }
                    case 19: {
                        builder.setShareInfo(ShareInfo.ADAPTER.decode(reader));
                        break;
                    }
                    // Tag 20 is label_origin_author on the encode side but is stored through
                    // setOriginAuthor; both sides meet at aweme.originAuthor.
                    case 20: {
                        builder.setOriginAuthor(UrlModel.ADAPTER.decode(reader));
                        break;
                    }
                    case 21: {
                        builder.setDistance(STRING.decode(reader));
                        break;
                    }
                    // Tag 22 holds label_music_starter and goes to musicStarter.
                    case 22: {
                        builder.setMusicStarter(UrlModel.ADAPTER.decode(reader));
                        break;
                    }
                    case 23: {
                        builder.setLabelPrivate(UrlModel.ADAPTER.decode(reader));
                        break;
                    }
                    // ClassBoundAdapter entries for tag 24 accumulate in videoLabels, one per
                    // entry.
                    case 24: {
                        builder.videoLabels.add(ClassBoundAdapter.ADAPTER.decode(reader));
                        break;
                    }
                    case 25: {
                        builder.setIsVr(BOOL.decode(reader));
                        break;
                    }
                    case 26: {
                        builder.setLandingPage(STRING.decode(reader));
                        break;
                    }
                    // Tag 27 is named is_ads when encoding and isAd here and in the Aweme.
                    case 27: {
                        builder.setIsAd(BOOL.decode(reader));
                        break;
                    }
                    // Tag 28 (poi_info) fills poiStruct.
                    case 28: {
                        builder.setPoiStruct(PoiStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 29: {
                        builder.setDuration(INT32.decode(reader));
                        break;
                    }
                    case 30: {
                        builder.setAwemeType(INT32.decode(reader));
                        break;
                    }
                    case 31: {
                        builder.setGdAd(AwemeGDAdStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 32: {
                        builder.setRelationLabel(RelationDynamicLabel.ADAPTER.decode(reader));
                        break;
                    }
                    case 33: {
                        builder.setRedPacket(RedPacketStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 34: {
                        builder.setIsFantasy(BOOL.decode(reader));
                        break;
                    }
                    case 35: {
                        builder.setCmtSwt(BOOL.decode(reader));
                        break;
                    }
                    case 36: {
                        builder.imageInfos.add(ImageInfo.ADAPTER.decode(reader));
                        break;
                    }
                    // Tag 37 (risk_infos) is a single AwemeRiskModel message with a setter, not a
                    // list, so a second tag-37 entry replaces the first.
                    case 37: {
                        builder.setAwemeRiskModel(AwemeRiskModel.ADAPTER.decode(reader));
                        break;
                    }
                    case 38: {
                        builder.setIsRelieve(BOOL.decode(reader));
                        break;
                    }
                    case 39: {
                        builder.setLabelFriend(UrlModel.ADAPTER.decode(reader));
                        break;
                    }
                    case 40: {
                        builder.setSortLabel(STRING.decode(reader));
                        break;
                    }
                    // Tags 41, 42, 66 and 67 all carry TextPosition entries; each goes to its own
                    // list (position, uniqidPosition, nicknamePosition, challengePosition), so the
                    // lists never mix even though the adapter is the same.
                    case 41: {
                        builder.position.add(TextPosition.ADAPTER.decode(reader));
                        break;
                    }
                    case 42: {
                        builder.uniqidPosition.add(TextPosition.ADAPTER.decode(reader));
                        break;
                    }
                    case 43: {
                        builder.commentList.add(CommentStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 44: {
                        builder.setAuthorUserId(INT64.decode(reader));
                        break;
                    }
                    case 45: {
                        builder.setBodydanceScore(INT32.decode(reader));
                        break;
                    }
                    case 46: {
                        builder.geofencing.add(STRING.decode(reader));
                        break;
                    }
                    case 47: {
                        builder.setIsHashTag(INT32.decode(reader));
                        break;
                    }
                    case 48: {
                        builder.setIsPgcShow(BOOL.decode(reader));
                        break;
                    }
                    case 49: {
                        builder.setRegion(STRING.decode(reader));
                        break;
                    }
                    // Tag 50 (video_text) appends to textVideoLabels and tag 55 (label_top_text)
                    // to textTopLabels, both TextLabel lists.
                    case 50: {
                        builder.textVideoLabels.add(TextLabel.ADAPTER.decode(reader));
                        break;
                    }
                    case 51: {
                        builder.setVrType(INT32.decode(reader));
                        break;
                    }
                    case 52: {
                        builder.setSpecialSticker(SpecialSticker.ADAPTER.decode(reader));
                        break;
                    }
                    case 53: {
                        builder.setAdSchedule(STRING.decode(reader));
                        break;
                    }
                    case 54: {
                        builder.setCollectStatus(INT32.decode(reader));
                        break;
                    }
                    case 55: {
                        builder.textTopLabels.add(TextLabel.ADAPTER.decode(reader));
                        break;
                    }
                    case 56: {
                        builder.promotions.add(PromotionStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    // Tag 57 (stickers) is one string stored as stickerIDs, not a list.
                    case 57: {
                        builder.setStickerIDs(STRING.decode(reader));
                        break;
                    }
                    // A nested Aweme for the forwarded item is decoded through Aweme.ADAPTER; its
                    // own fields, including any deeper forward item, are read in full before
                    // control returns to this loop.
                    case 58: {
                        builder.setForwardItem(Aweme.ADAPTER.decode(reader));
                        break;
                    }
                    case 59: {
                        builder.setForwardCommentId(STRING.decode(reader));
                        break;
                    }
                    case 60: {
                        builder.setSegmentLongitudes(STRING.decode(reader));
                        break;
                    }
                    case 61: {
                        builder.setSegmentLatitudes(STRING.decode(reader));
                        break;
                    }
                    case 62: {
                        builder.setForwardItemId(STRING.decode(reader));
                        break;
                    }
                    case 63: {
                        builder.setGroupId(STRING.decode(reader));
                        break;
                    }
                    case 64: {
                        builder.setPreForwardId(STRING.decode(reader));
                        break;
                    }
                    case 65: {
                        builder.setPreventDownload(BOOL.decode(reader));
                        break;
                    }
                    case 66: {
                        builder.nicknamePosition.add(TextPosition.ADAPTER.decode(reader));
                        break;
                    }
                    case 67: {
                        builder.challengePosition.add(TextPosition.ADAPTER.decode(reader));
                        break;
                    }
                    // Tag 68 (item_comment_settings) is stored as commentSetting.
                    case 68: {
                        builder.setCommentSetting(INT32.decode(reader));
                        break;
                    }
                    case 69: {
                        builder.setDescendantsModel(DescendantsModel.ADAPTER.decode(reader));
                        break;
                    }
                    // The raw ad JSON stays as text here; build() parses it into an AwemeRawAd and
                    // stores it in extras under "awemeRawAd", not in an Aweme field.
                    case 70: {
                        builder.setRawAdData(STRING.decode(reader));
                        break;
                    }
                    case 71: {
                        builder.setGameInfo(GameStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 72: {
                        builder.setMicroAppInfo(MicroAppInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 73: {
                        builder.setWithPromotionalMusic(BOOL.decode(reader));
                        break;
                    }
                    // Link ad JSON text also waits for build(), which parses it into
                    // CommerceAdInfo.
                    case 74: {
                        builder.setLinkAdData(STRING.decode(reader));
                        break;
                    }
                    case 75: {
                        builder.setXiGuaTask(XiguaTask.ADAPTER.decode(reader));
                        break;
                    }
                    case 76: {
                        builder.setGestureRedPacket(CommerceActivityStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 77: {
                        builder.setActivityPendant(CommerceActivityStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 78: {
                        builder.setStickerDetail(NewFaceStickerStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 79: {
                        builder.longVideos.add(LongVideoInfo.ADAPTER.decode(reader));
                        break;
                    }
                    // Tags 80 and 81 (item_duet, item_react) land in duetSetting and reactSetting.
                    case 80: {
                        builder.setDuetSetting(INT32.decode(reader));
                        break;
                    }
                    case 81: {
                        builder.setReactSetting(INT32.decode(reader));
                        break;
                    }
                    case 82: {
                        builder.setHotSearchInfo(HotSearchInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 83: {
                        builder.setStarAtlasOrderId(INT64.decode(reader));
                        break;
                    }
                    // Tag 84 (label_music_starter_text) is stored in mLabelMusicStarterText.
                    case 84: {
                        builder.setMLabelMusicStarterText(STRING.decode(reader));
                        break;
                    }
                    // Tag 85 (without_watermark) maps to downloadWithoutWatermark.
                    case 85: {
                        builder.setDownloadWithoutWatermark(BOOL.decode(reader));
                        break;
                    }
                    case 86: {
                        builder.setPreload(PreloadConfig.ADAPTER.decode(reader));
                        break;
                    }
                    case 87: {
                        builder.setStarRecommendTag(STRING.decode(reader));
                        break;
                    }
                    case 88: {
                        builder.setAdOrderId(STRING.decode(reader));
                        break;
                    }
                    case 89: {
                        builder.setOpenPlatformName(STRING.decode(reader));
                        break;
                    }
                    case 90: {
                        builder.setStarAtlasInfo(PathValue.ADAPTER.decode(reader));
                        break;
                    }
                    case 91: {
                        builder.setDescLanguage(STRING.decode(reader));
                        break;
                    }
                    case 92: {
                        builder.setFloatingCardInfo(AwemeFloatingCardStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 93: {
                        builder.interactStickerStructs.add(InteractStickerStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 94: {
                        builder.setOpenPlatformInfo(OpenPlatformStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 95: {
                        builder.setAdLinkType(INT32.decode(reader));
                        break;
                    }
                    case 96: {
                        builder.setTakeDownReason(INT32.decode(reader));
                        break;
                    }
                    case 97: {
                        builder.setTakeDownDesc(STRING.decode(reader));
                        break;
                    }
                    case 98: {
                        builder.setSimplePromotions(STRING.decode(reader));
                        break;
                    }
                    // Tag 99 (misc_info) is stored as uploadMiscInfoStructStr, kept as plain text
                    // with no parsing.
                    case 99: {
                        builder.setUploadMiscInfoStructStr(STRING.decode(reader));
                        break;
                    }
                    case 100: {
                        builder.setPromotionOtherInfo(AwemePromotionOtherStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 101: {
                        builder.originCommentIds.add(STRING.decode(reader));
                        break;
                    }
                    case 102: {
                        builder.commerceConfigDataList.add(CommerceConfigData.ADAPTER.decode(reader));
                        break;
                    }
                    case 103: {
                        builder.setCommerceStickerInfo(CommerceStickerInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 104: {
                        builder.setEnableTopView(BOOL.decode(reader));
                        break;
                    }
                    case 105: {
                        builder.setDistributeType(INT32.decode(reader));
                        break;
                    }
                    case 106: {
                        builder.setVideoControl(VideoControl.ADAPTER.decode(reader));
                        break;
                    }
                    case 107: {
                        builder.setIsEffectDesigner(INT32.decode(reader));
                        break;
                    }
                    case 108: {
                        builder.setAdAwemeSource(INT32.decode(reader));
                        break;
                    }
                    // Tag 109 decodes the StringValue wrapper message rather than a bare string.
                    case 109: {
                        builder.setAwemeControl(StringValue.ADAPTER.decode(reader));
                        break;
                    }
                    case 110: {
                        builder.setHasVisionSearchEntry(BOOL.decode(reader));
                        break;
                    }
                    case 111: {
                        builder.setAnchor(Anchor.ADAPTER.decode(reader));
                        break;
                    }
                    case 112: {
                        builder.setFeedRelationLabel(RelationLabel.ADAPTER.decode(reader));
                        break;
                    }
                    case 113: {
                        builder.setMixInfo(Mix.ADAPTER.decode(reader));
                        break;
                    }
                    case 114: {
                        builder.setSimpleShopSeeding(STRING.decode(reader));
                        break;
                    }
                    case 115: {
                        builder.setHotListStruct(HotListItem.ADAPTER.decode(reader));
                        break;
                    }
                    case 116: {
                        builder.setMCommerceVideoAuthInfo(CommerceVideoAuthInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 117: {
                        builder.setAwemeNationalTask(NationalTaskInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 118: {
                        builder.setBannerTip(BannerTip.ADAPTER.decode(reader));
                        break;
                    }
                    case 119: {
                        builder.setAclInfo(AclShareInfo.ADAPTER.decode(reader));
                        break;
                    }
                    // No case exists for tag 120, so such an entry falls to default and is
                    // skipped.
                    case 121: {
                        builder.setAnchorInfo(AnchorDetailInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 122: {
                        builder.setVpaInfo(VPAInfoStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    // Tag 123 (cny_info) fills mLiveAwesomeSplashInfo.
                    case 123: {
                        builder.setMLiveAwesomeSplashInfo(LiveSplashInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 124: {
                        builder.setIsFamiliar(BOOL.decode(reader));
                        break;
                    }
                    case 125: {
                        builder.setNeedVisionSearchEntry(BOOL.decode(reader));
                        break;
                    }
                    case 126: {
                        builder.setMRoomFeedCellStruct(RoomFeedCellStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 127: {
                        builder.setLiveReaSon(STRING.decode(reader));
                        break;
                    }
                    case 128: {
                        builder.setVideoFeedTag(STRING.decode(reader));
                        break;
                    }
                    case 129: {
                        builder.setVideoMaskInfo(Mask.ADAPTER.decode(reader));
                        break;
                    }
                    case 130: {
                        builder.setLinkMatch(LinkMatch.ADAPTER.decode(reader));
                        break;
                    }
                    case 131: {
                        builder.setVideoReplyStruct(VideoReplyStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 132: {
                        builder.anchors.add(AnchorInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 133: {
                        builder.hybridLabels.add(HybridLabel.ADAPTER.decode(reader));
                        break;
                    }
                    case 134: {
                        builder.setRelationRecommendInfo(RelationRecommendInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 135: {
                        builder.setUserProfileInitInfo(UserProfileScore.ADAPTER.decode(reader));
                        break;
                    }
                    case 136: {
                        builder.setWithSurvey(BOOL.decode(reader));
                        break;
                    }
                    // Tag 137 reuses HotSearchInfo.ADAPTER but fills douDiscountMixInfo, separate
                    // from the hotSearchInfo of tag 82.
                    case 137: {
                        builder.setDouDiscountMixInfo(HotSearchInfo.ADAPTER.decode(reader));
                        break;
                    }
                    // Tag 138 (aweme_acl) goes to awemeACLShareInfo, while tag 119 of the same
                    // type goes to aclInfo.
                    case 138: {
                        builder.setAwemeACLShareInfo(AclShareInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 139: {
                        builder.setActivity(ActivityStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 140: {
                        builder.setStoryGroup(StoryGroup.ADAPTER.decode(reader));
                        break;
                    }
                    case 141: {
                        builder.setIsStory(INT32.decode(reader));
                        break;
                    }
                    case 142: {
                        builder.setVisionSearch(VisionSearchEntry.ADAPTER.decode(reader));
                        break;
                    }
                    case 143: {
                        builder.setItemStitch(INT32.decode(reader));
                        break;
                    }
                    case 144: {
                        builder.setCloudGame(CloudGame.ADAPTER.decode(reader));
                        break;
                    }
                    case 145: {
                        builder.setShareTask(ShareTaskV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 146: {
                        builder.setRapidRedPacket(RapidRedPacketStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 147: {
                        builder.setShowStickerGuide(BOOL.decode(reader));
                        break;
                    }
                    case 148: {
                        builder.setStoryTtl(INT32.decode(reader));
                        break;
                    }
                    case 149: {
                        builder.setIsHorizontal(BOOL.decode(reader));
                        break;
                    }
                    case 150: {
                        builder.geofencingRegions.add(STRING.decode(reader));
                        break;
                    }
                    case 151: {
                        builder.setCity(STRING.decode(reader));
                        break;
                    }
                    case 152: {
                        builder.setFollowUpType(INT32.decode(reader));
                        break;
                    }
                    case 153: {
                        builder.setLiveType(STRING.decode(reader));
                        break;
                    }
                    case 154: {
                        builder.setHideMixEntry(BOOL.decode(reader));
                        break;
                    }
                    case 155: {
                        builder.setMediaSimid(INT32.decode(reader));
                        break;
                    }
                    case 156: {
                        builder.setMediaSimilarId(INT64.decode(reader));
                        break;
                    }
                    case 157: {
                        builder.setIsTextMode(INT32.decode(reader));
                        break;
                    }
                    case 158: {
                        builder.setStoryTtlLabel(STRING.decode(reader));
                        break;
                    }
                    case 159: {
                        builder.setIsFirstVideo(BOOL.decode(reader));
                        break;
                    }
                    // Tag 160 (cell_hotsearch_data) fills cellHotSpotData.
                    case 160: {
                        builder.setCellHotSpotData(HotSearchData.ADAPTER.decode(reader));
                        break;
                    }
                    case 161: {
                        builder.setNearbyCircleTip(NearbyCircleTip.ADAPTER.decode(reader));
                        break;
                    }
                    case 162: {
                        builder.setNearbyLevel(INT32.decode(reader));
                        break;
                    }
                    case 163: {
                        builder.setBonus(TcBonus.ADAPTER.decode(reader));
                        break;
                    }
                    // Tag 164 (visual_search) fills visualSearchSameStyleProduct.
                    case 164: {
                        builder.setVisualSearchSameStyleProduct(VisualSearchInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 165: {
                        builder.setVideoRedPacketInfo(TCVideoRedPacketStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 166: {
                        builder.setGuideBtnType(INT32.decode(reader));
                        break;
                    }
                    case 167: {
                        builder.setIsInScope(BOOL.decode(reader));
                        break;
                    }
                    case 168: {
                        builder.setTc21LightUp(TC21InteractiveVideoStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 169: {
                        builder.setToutiaoReadingBar(ReadingBarStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 170: {
                        builder.setVideoSafetyCheckControl(VideoSafetyControl.ADAPTER.decode(reader));
                        break;
                    }
                    // Tag 171 (variety_video) is stored as episodeStruct.
                    case 171: {
                        builder.setEpisodeStruct(VSEpisodeStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 172: {
                        builder.setVsBar(VSBarStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 173: {
                        builder.setIsCreator(BOOL.decode(reader));
                        break;
                    }
                    case 174: {
                        builder.setXiguaRelatedBar(XiguaRelatedBarStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 175: {
                        builder.setAncestorInfo(AncestorInfoStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 176: {
                        builder.setFamiliarActivity(FamiliarActivityStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    // Tags 177 and 178 have no case and are skipped by default.
                    case 179: {
                        builder.setEffectGuide(EffectGuideStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 180: {
                        builder.images.add(ImageUrlStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 181: {
                        builder.setPoiBizStruct(PoiBizStruct.ADAPTER.decode(reader));
                        break;
                    }
                    case 182: {
                        builder.setNeedMarkFriend(BOOL.decode(reader));
                        break;
                    }
                    case 183: {
                        builder.setQuestionnaire(QuestionnaireStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 184: {
                        builder.setHorizontalType(INT32.decode(reader));
                        break;
                    }
                    case 185: {
                        builder.setFakeHorizontalInfo(FakeHorizontalStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    case 186: {
                        builder.setDuetOriginItemId(STRING.decode(reader));
                        break;
                    }
                    case 187: {
                        builder.setGuideBtnText(STRING.decode(reader));
                        break;
                    }
                    case 188: {
                        builder.setIsKaraoke(BOOL.decode(reader));
                        break;
                    }
                    case 189: {
                        builder.setRelatedSearchBar(RelatedSearchBarStruct.ADAPTER.decode(reader));
                        break;
                    }
                    // Tag 190 has no case and is skipped by default.
                    case 191: {
                        builder.setImpressionData(ImpressionStructV2.ADAPTER.decode(reader));
                        break;
                    }
                    // From here the cases have no braces; each still ends with break, so no value
                    // falls through into the next setter.
                    case 192:
                        builder.setRelatedLiveCreateTime(INT64.decode(reader));
                        break;
                    case 193:
                        builder.setGuideBtnSchema(STRING.decode(reader));
                        break;
                    case 194:
                        builder.setGuideBtnConfig(STRING.decode(reader));
                        break;
                    case 195:
                        builder.setIsForcePlaced(BOOL.decode(reader));
                        break;
                    case 196:
                        builder.setSeriesInfo(SeriesStructV2.ADAPTER.decode(reader));
                        break;
                    case 197:
                        builder.setStorySourceType(INT32.decode(reader));
                        break;
                    case 198:
                        builder.setShareFrom(STRING.decode(reader));
                        break;
                    case 199:
                        builder.setItemShare(INT32.decode(reader));
                        break;
                    case 200:
                        builder.setCircleInfo(CircleTipStruct.ADAPTER.decode(reader));
                        break;
                    case 201:
                        builder.setIsMeteor(INT32.decode(reader));
                        break;
                    case 202:
                        builder.setHasViewed(INT32.decode(reader));
                        break;
                    case 203:
                        builder.setGrootBottomBarInfo(GrootBottomBarInfoV2.ADAPTER.decode(reader));
                        break;
                    case 204:
                        builder.setRecommendTemplate(RecommendTemplateStruct.ADAPTER.decode(reader));
                        break;
                    case 205:
                        builder.setShowFollowButton(ShowFollowButton.ADAPTER.decode(reader));
                        break;
                    case 206:
                        builder.setGeohash(STRING.decode(reader));
                        break;
                    // Tag 214 sits after 206 here, though encode writes it between 185 and 193;
                    // the switch matches by value, so position in either list is irrelevant.
                    case 214: {
                        builder.setRewardStatistics(RewardStatisticsStruct.ADAPTER.decode(reader));
                        break;
                    }
                    // Any tag without a case, such as 120, 177, 178, 190 or 207 to 213, is
                    // skipped; its value is dropped, not kept as an unknown field, so encoding the
                    // resulting Aweme will not reproduce it.
                    default:
                        reader.skip();
                        break;
                }
            } else {
                // endMessage takes the token from beginMessage and restores the reader's outer
                // limit, which a caller decoding this Aweme as a nested field needs in order to
                // continue with its own fields.
                reader.endMessage(token);
                // The Aweme is built only after the whole message is read; build() can still throw
                // if the text stored from tag 70 or 74 is not JSON that Gson accepts.
                return builder.build();
            }
        }
    }

    /**
     * One instance is enough for all Aweme messages, since nothing it holds changes between calls.
     */
    public ProtobufAwemeStructV2Adapter() {
        // LENGTH_DELIMITED tells Wire to write a length prefix taken from encodedSize before the
        // body whenever an Aweme is embedded in another message; Aweme.class names the Java type
        // this adapter handles.
        super(FieldEncoding.LENGTH_DELIMITED, Aweme.class);
    }

    /**
     * Each accessor below reads one Aweme field for both encodedSize and encode; since both call
     * the same accessor for a tag, changing the field read here changes the size and the bytes
     * together.
     */
    public String aweme_id(Aweme aweme) {
        return aweme.aid;
    }

    /**
     * desc goes out under tag 2 and comes back through setDescription and build()'s copy into
     * aweme.desc.
     */
    public String desc(Aweme aweme) {
        return aweme.desc;
    }

    /**
     * Boxed Long, so a null createTime writes nothing for tag 3 instead of a zero.
     */
    public Long create_time(Aweme aweme) {
        return aweme.createTime;
    }

    /**
     * The author is written whole through User.ADAPTER at tag 4, and its body size counts toward
     * this message's length.
     */
    public User author(Aweme aweme) {
        return aweme.author;
    }

    public Music music(Aweme aweme) {
        return aweme.music;
    }

    /**
     * The list held by the Aweme is walked element by element for tag 6; this accessor neither
     * copies nor null-checks it.
     */
    public List<Challenge> cha_list(Aweme aweme) {
        return aweme.challengeList;
    }

    public Video video(Aweme aweme) {
        return aweme.video;
    }

    public String share_url(Aweme aweme) {
        return aweme.shareUrl;
    }

    /**
     * Tag 9; decode restores it through setUserDigg into userDigg.
     */
    public Integer user_digged(Aweme aweme) {
        return aweme.userDigg;
    }

    public Statistics statistics(Aweme aweme) {
        return aweme.statistics;
    }

    public Status status(Aweme aweme) {
        return aweme.status;
    }

    public String extra(Aweme aweme) {
        return aweme.extra;
    }

    public Integer rate(Aweme aweme) {
        return aweme.rate;
    }

    /**
     * Each element of textExtra becomes a separate tag-14 entry.
     */
    public List<TextExtraStruct> text_extra(Aweme aweme) {
        return aweme.textExtra;
    }

    public UrlModel label_large(Aweme aweme) {
        return aweme.labelLarge;
    }

    public UrlModel label_thumb(Aweme aweme) {
        return aweme.labelThumb;
    }

    /**
     * isTop is written as INT32 at tag 17, not as BOOL, so any integer value round-trips, not just
     * 0 and 1.
     */
    public Integer is_top(Aweme aweme) {
        return aweme.isTop;
    }

    public UrlModel label_top(Aweme aweme) {
        return aweme.labelTop;
    }

    public ShareInfo share_info(Aweme aweme) {
        return aweme.shareInfo;
    }

    /**
     * Tag 20 reads originAuthor, which decode fills back through setOriginAuthor.
     */
    public UrlModel label_origin_author(Aweme aweme) {
        return aweme.originAuthor;
    }

    public String distance(Aweme aweme) {
        return aweme.distance;
    }

    /**
     * Tag 22 reads musicStarter, paired with setMusicStarter on decode.
     */
    public UrlModel label_music_starter(Aweme aweme) {
        return aweme.musicStarter;
    }

    public UrlModel label_private(Aweme aweme) {
        return aweme.labelPrivate;
    }

    /**
     * Tag 24 writes each element of videoLabels as its own ClassBoundAdapter entry.
     */
    public List<ClassBoundAdapter> video_labels(Aweme aweme) {
        return aweme.videoLabels;
    }

    public Boolean is_vr(Aweme aweme) {
        return aweme.isVr;
    }

    public String landing_page(Aweme aweme) {
        return aweme.landingPage;
    }

    /**
     * Tag 27 reads isAd; the wire name is is_ads.
     */
    public Boolean is_ads(Aweme aweme) {
        return aweme.isAd;
    }

    /**
     * Tag 28 reads poiStruct.
     */
    public PoiStruct poi_info(Aweme aweme) {
        return aweme.poiStruct;
    }

    public Integer duration(Aweme aweme) {
        return aweme.duration;
    }

    public Integer aweme_type(Aweme aweme) {
        return aweme.awemeType;
    }

    public AwemeGDAdStructV2 gd_ad(Aweme aweme) {
        return aweme.gdAd;
    }

    public RelationDynamicLabel relation_label(Aweme aweme) {
        return aweme.relationLabel;
    }

    public RedPacketStructV2 red_packet(Aweme aweme) {
        return aweme.redPacket;
    }

    public Boolean is_fantasy(Aweme aweme) {
        return aweme.isFantasy;
    }

    public Boolean cmt_swt(Aweme aweme) {
        return aweme.cmtSwt;
    }

    /**
     * Tag 36 writes each ImageInfo as its own entry, appended to builder.imageInfos on decode.
     */
    public List<ImageInfo> image_infos(Aweme aweme) {
        return aweme.imageInfos;
    }

    /**
     * Tag 37 reads the single awemeRiskModel.
     */
    public AwemeRiskModel risk_infos(Aweme aweme) {
        return aweme.awemeRiskModel;
    }

    public Boolean is_relieve(Aweme aweme) {
        return aweme.isRelieve;
    }

    public UrlModel label_friend(Aweme aweme) {
        return aweme.labelFriend;
    }

    public String sort_label(Aweme aweme) {
        return aweme.sortLabel;
    }

    /**
     * Tag 41 writes every TextPosition in position; tag 42 below uses the same adapter for
     * uniqidPosition.
     */
    public List<TextPosition> position(Aweme aweme) {
        return aweme.position;
    }

    /**
     * Tag 42, kept apart from tag 41 only by its number.
     */
    public List<TextPosition> uniqid_position(Aweme aweme) {
        return aweme.uniqidPosition;
    }

    /**
     * Tag 43 writes each CommentStructV2 of commentList as its own entry.
     */
    public List<CommentStructV2> comment_list(Aweme aweme) {
        return aweme.commentList;
    }

    /**
     * Tag 44 is INT64; a null authorUserId writes nothing.
     */
    public Long author_user_id(Aweme aweme) {
        return aweme.authorUserId;
    }

    public Integer bodydance_score(Aweme aweme) {
        return aweme.bodydanceScore;
    }

    /**
     * Tag 46 writes each geofencing string as its own entry.
     */
    public List<String> geofencing(Aweme aweme) {
        return aweme.geofencing;
    }

    public Integer is_hash_tag(Aweme aweme) {
        return aweme.isHashTag;
    }

    public Boolean is_pgcshow(Aweme aweme) {
        return aweme.isPgcShow;
    }

    public String region(Aweme aweme) {
        return aweme.region;
    }

    /**
     * Tag 50 reads textVideoLabels.
     */
    public List<TextLabel> video_text(Aweme aweme) {
        return aweme.textVideoLabels;
    }

    public Integer vr_type(Aweme aweme) {
        return aweme.vrType;
    }

    public SpecialSticker sp_sticker(Aweme aweme) {
        return aweme.specialSticker;
    }

    public String ad_schedule(Aweme aweme) {
        return aweme.adSchedule;
    }

    /**
     * Tag 54 reads collectStatus as INT32.
     */
    public Integer collect_stat(Aweme aweme) {
        return aweme.collectStatus;
    }

    /**
     * Tag 55 reads textTopLabels.
     */
    public List<TextLabel> label_top_text(Aweme aweme) {
        return aweme.textTopLabels;
    }

    public List<PromotionStructV2> promotions(Aweme aweme) {
        return aweme.promotions;
    }

    /**
     * Tag 57 writes stickerIDs as a single string.
     */
    public String stickers(Aweme aweme) {
        return aweme.stickerIDs;
    }

    /**
     * Tag 58 holds a nested Aweme; a null forwardItem writes nothing, so decoding leaves
     * forwardItem unset.
     */
    public Aweme forward_item(Aweme aweme) {
        return aweme.forwardItem;
    }

    public String forward_comment_id(Aweme aweme) {
        return aweme.forwardCommentId;
    }

    public String segment_longitudes(Aweme aweme) {
        return aweme.segmentLongitudes;
    }

    public String segment_latitudes(Aweme aweme) {
        return aweme.segmentLatitudes;
    }

    public String forward_item_id(Aweme aweme) {
        return aweme.forwardItemId;
    }

    public String group_id(Aweme aweme) {
        return aweme.groupId;
    }

    public String pre_forward_id(Aweme aweme) {
        return aweme.preForwardId;
    }

    public Boolean prevent_download(Aweme aweme) {
        return aweme.preventDownload;
    }

    public List<TextPosition> nickname_position(Aweme aweme) {
        return aweme.nicknamePosition;
    }

    public List<TextPosition> challenge_position(Aweme aweme) {
        return aweme.challengePosition;
    }

    /**
     * Tag 68 reads commentSetting.
     */
    public Integer item_comment_settings(Aweme aweme) {
        return aweme.commentSetting;
    }

    /**
     * Tag 69 reads descendantsModel.
     */
    public DescendantsModel descendants(Aweme aweme) {
        return aweme.descendantsModel;
    }

    /**
     * Looks up "awemeRawAd" in the Aweme's extras and serializes it with Gson each time it runs;
     * encodedSize and encode each call it once, so both see the same text only while that entry is
     * unchanged between the two calls. An absent entry yields the text "null", which build() turns
     * back into no entry. Gson serializes the stored object by its runtime class.
     */
    public String raw_ad_data(Aweme aweme) {
        return GsonProvider.get().getGson().toJson(aweme.getExtras().get("awemeRawAd"));
    }

    public GameStruct game_info(Aweme aweme) {
        return aweme.gameInfo;
    }

    public MicroAppInfo micro_app_info(Aweme aweme) {
        return aweme.microAppInfo;
    }

    public Boolean with_promotional_music(Aweme aweme) {
        return aweme.withPromotionalMusic;
    }

    /**
     * Serializes linkAdData to JSON for tag 74; a null field becomes the text "null", and build()
     * parses that back into a null linkAdData, while a non-null one comes back as a
     * CommerceAdInfo.
     */
    public String link_ad_data(Aweme aweme) {
        return GsonProvider.get().getGson().toJson(aweme.linkAdData);
    }

    /**
     * Tag 75 reads xiGuaTask, restored by setXiGuaTask.
     */
    public XiguaTask xigua_task(Aweme aweme) {
        return aweme.xiGuaTask;
    }

    /**
     * Tag 76 reads gestureRedPacket; tag 77 shares its adapter.
     */
    public CommerceActivityStruct gesture_red_packet(Aweme aweme) {
        return aweme.gestureRedPacket;
    }

    /**
     * Tag 77 reads activityPendant.
     */
    public CommerceActivityStruct activity_pendant(Aweme aweme) {
        return aweme.activityPendant;
    }

    public NewFaceStickerStructV2 sticker_detail(Aweme aweme) {
        return aweme.stickerDetail;
    }

    /**
     * Tag 79 writes each LongVideoInfo of longVideos as its own entry.
     */
    public List<LongVideoInfo> long_video(Aweme aweme) {
        return aweme.longVideos;
    }

    /**
     * Tag 80 reads duetSetting.
     */
    public Integer item_duet(Aweme aweme) {
        return aweme.duetSetting;
    }

    /**
     * Tag 81 reads reactSetting.
     */
    public Integer item_react(Aweme aweme) {
        return aweme.reactSetting;
    }

    /**
     * Tag 82 reads hotSearchInfo.
     */
    public HotSearchInfo hot_info(Aweme aweme) {
        return aweme.hotSearchInfo;
    }

    /**
     * Tag 83 reads starAtlasOrderId as INT64.
     */
    public Long star_atlas_order_id(Aweme aweme) {
        return aweme.starAtlasOrderId;
    }

    /**
     * Tag 84 reads mLabelMusicStarterText.
     */
    public String label_music_starter_text(Aweme aweme) {
        return aweme.mLabelMusicStarterText;
    }

    /**
     * Tag 85 reads downloadWithoutWatermark.
     */
    public Boolean without_watermark(Aweme aweme) {
        return aweme.downloadWithoutWatermark;
    }

    public PreloadConfig preload(Aweme aweme) {
        return aweme.preload;
    }

    public String star_recommend_tag(Aweme aweme) {
        return aweme.starRecommendTag;
    }

    public String ad_order_id(Aweme aweme) {
        return aweme.adOrderId;
    }

    public String open_platform_name(Aweme aweme) {
        return aweme.openPlatformName;
    }

    /**
     * Tag 90 writes starAtlasInfo through PathValue.ADAPTER.
     */
    public PathValue star_atlas_info(Aweme aweme) {
        return aweme.starAtlasInfo;
    }

    public String desc_language(Aweme aweme) {
        return aweme.descLanguage;
    }

    /**
     * Tag 92 reads floatingCardInfo.
     */
    public AwemeFloatingCardStruct floating_card_content(Aweme aweme) {
        return aweme.floatingCardInfo;
    }

    /**
     * Tag 93 writes each interaction sticker as its own entry, appended to interactStickerStructs
     * on decode.
     */
    public List<InteractStickerStruct> interaction_stickers(Aweme aweme) {
        return aweme.interactStickerStructs;
    }

    public OpenPlatformStructV2 open_platform_info(Aweme aweme) {
        return aweme.openPlatformInfo;
    }

    public Integer ad_link_type(Aweme aweme) {
        return aweme.adLinkType;
    }

    public Integer take_down_reason(Aweme aweme) {
        return aweme.takeDownReason;
    }

    public String take_down_desc(Aweme aweme) {
        return aweme.takeDownDesc;
    }

    public String simple_promotions(Aweme aweme) {
        return aweme.simplePromotions;
    }

    /**
     * Tag 99 reads uploadMiscInfoStructStr, a string carried as-is.
     */
    public String misc_info(Aweme aweme) {
        return aweme.uploadMiscInfoStructStr;
    }

    public AwemePromotionOtherStruct promotion_other_info(Aweme aweme) {
        return aweme.promotionOtherInfo;
    }

    /**
     * Tag 101 writes each id string as a separate entry.
     */
    public List<String> origin_comment_ids(Aweme aweme) {
        return aweme.originCommentIds;
    }

    /**
     * Tag 102 reads commerceConfigDataList.
     */
    public List<CommerceConfigData> commerce_config_data(Aweme aweme) {
        return aweme.commerceConfigDataList;
    }

    public CommerceStickerInfo commerce_sticker_info(Aweme aweme) {
        return aweme.commerceStickerInfo;
    }

    public Boolean enable_top_view(Aweme aweme) {
        return aweme.enableTopView;
    }

    public Integer distribute_type(Aweme aweme) {
        return aweme.distributeType;
    }

    public VideoControl video_control(Aweme aweme) {
        return aweme.videoControl;
    }

    public Integer is_effect_designer(Aweme aweme) {
        return aweme.isEffectDesigner;
    }

    public Integer ad_aweme_source(Aweme aweme) {
        return aweme.adAwemeSource;
    }

    /**
     * Tag 109 writes the StringValue wrapper message.
     */
    public StringValue aweme_control(Aweme aweme) {
        return aweme.awemeControl;
    }

    /**
     * Tag 110 reads hasVisionSearchEntry; tag 125 reads the separate needVisionSearchEntry.
     */
    public Boolean has_vs_entry(Aweme aweme) {
        return aweme.hasVisionSearchEntry;
    }

    public Anchor anchor(Aweme aweme) {
        return aweme.anchor;
    }

    public RelationLabel feed_relation_label(Aweme aweme) {
        return aweme.feedRelationLabel;
    }

    public Mix mix_info(Aweme aweme) {
        return aweme.mixInfo;
    }

    public String simple_shop_seeding(Aweme aweme) {
        return aweme.simpleShopSeeding;
    }

    /**
     * Tag 115 reads hotListStruct.
     */
    public HotListItem hot_list(Aweme aweme) {
        return aweme.hotListStruct;
    }

    /**
     * Tag 116 reads mCommerceVideoAuthInfo.
     */
    public CommerceVideoAuthInfo commerce_info(Aweme aweme) {
        return aweme.mCommerceVideoAuthInfo;
    }

    /**
     * Tag 117 reads awemeNationalTask.
     */
    public NationalTaskInfo national_task_info(Aweme aweme) {
        return aweme.awemeNationalTask;
    }

    public BannerTip banner_tip(Aweme aweme) {
        return aweme.bannerTip;
    }

    /**
     * Tag 119 reads aclInfo; tag 138 reads awemeACLShareInfo of the same type.
     */
    public AclShareInfo acl_info(Aweme aweme) {
        return aweme.aclInfo;
    }

    public AnchorDetailInfo anchor_info(Aweme aweme) {
        return aweme.anchorInfo;
    }

    public VPAInfoStructV2 vpa_info(Aweme aweme) {
        return aweme.vpaInfo;
    }

    /**
     * Tag 123 reads mLiveAwesomeSplashInfo.
     */
    public LiveSplashInfo cny_info(Aweme aweme) {
        return aweme.mLiveAwesomeSplashInfo;
    }

    public Boolean is_familiar(Aweme aweme) {
        return aweme.isFamiliar;
    }

    /**
     * Tag 125 reads needVisionSearchEntry.
     */
    public Boolean need_vs_entry(Aweme aweme) {
        return aweme.needVisionSearchEntry;
    }

    /**
     * Tag 126 reads mRoomFeedCellStruct.
     */
    public RoomFeedCellStruct cell_room(Aweme aweme) {
        return aweme.mRoomFeedCellStruct;
    }

    /**
     * Tag 127 reads liveReaSon, spelled the same way in the Aweme and the builder.
     */
    public String live_reason(Aweme aweme) {
        return aweme.liveReaSon;
    }

    public String video_feed_tag(Aweme aweme) {
        return aweme.videoFeedTag;
    }

    /**
     * Tag 129 reads videoMaskInfo through Mask.ADAPTER.
     */
    public Mask mask_info(Aweme aweme) {
        return aweme.videoMaskInfo;
    }

    public LinkMatch link_match(Aweme aweme) {
        return aweme.linkMatch;
    }

    /**
     * Tag 131 reads videoReplyStruct.
     */
    public VideoReplyStructV2 video_reply_info(Aweme aweme) {
        return aweme.videoReplyStruct;
    }

    /**
     * Tag 132 writes each AnchorInfo of anchors as its own entry; the single anchor of tag 111 is
     * a different field.
     */
    public List<AnchorInfo> anchors(Aweme aweme) {
        return aweme.anchors;
    }

    /**
     * Tag 133 writes each HybridLabel as its own entry, appended to hybridLabels on decode.
     */
    public List<HybridLabel> hybrid_label(Aweme aweme) {
        return aweme.hybridLabels;
    }

    public RelationRecommendInfo relation_recommend_info(Aweme aweme) {
        return aweme.relationRecommendInfo;
    }

    /**
     * Tag 135 reads userProfileInitInfo, a UserProfileScore.
     */
    public UserProfileScore user_profile_init_info(Aweme aweme) {
        return aweme.userProfileInitInfo;
    }

    public Boolean with_survey(Aweme aweme) {
        return aweme.withSurvey;
    }

    /**
     * Tag 137 reads douDiscountMixInfo with the same adapter as tag 82.
     */
    public HotSearchInfo dou_discount_mix_info(Aweme aweme) {
        return aweme.douDiscountMixInfo;
    }

    /**
     * Tag 138 reads awemeACLShareInfo.
     */
    public AclShareInfo aweme_acl(Aweme aweme) {
        return aweme.awemeACLShareInfo;
    }

    public ActivityStruct activity(Aweme aweme) {
        return aweme.activity;
    }

    public StoryGroup story_group(Aweme aweme) {
        return aweme.storyGroup;
    }

    public Integer is_story(Aweme aweme) {
        return aweme.isStory;
    }

    /**
     * Tag 142 reads visionSearch.
     */
    public VisionSearchEntry vs_entry(Aweme aweme) {
        return aweme.visionSearch;
    }

    public Integer item_stitch(Aweme aweme) {
        return aweme.itemStitch;
    }

    public CloudGame cloud_game(Aweme aweme) {
        return aweme.cloudGame;
    }

    public ShareTaskV2 share_task(Aweme aweme) {
        return aweme.shareTask;
    }

    public RapidRedPacketStructV2 rapid_red_packet(Aweme aweme) {
        return aweme.rapidRedPacket;
    }

    public Boolean show_sticker_guide(Aweme aweme) {
        return aweme.showStickerGuide;
    }

    public Integer story_ttl(Aweme aweme) {
        return aweme.storyTtl;
    }

    public Boolean is_horizontal(Aweme aweme) {
        return aweme.isHorizontal;
    }

    /**
     * Tag 150 writes each region string as its own entry.
     */
    public List<String> geofencing_regions(Aweme aweme) {
        return aweme.geofencingRegions;
    }

    public String city(Aweme aweme) {
        return aweme.city;
    }

    public Integer follow_up_type(Aweme aweme) {
        return aweme.followUpType;
    }

    public String live_type(Aweme aweme) {
        return aweme.liveType;
    }

    public Boolean hide_mix_entry(Aweme aweme) {
        return aweme.hideMixEntry;
    }

    /**
     * Tag 155 reads mediaSimid as INT32; tag 156 reads the separate mediaSimilarId as INT64.
     */
    public Integer media_simid(Aweme aweme) {
        return aweme.mediaSimid;
    }

    /**
     * Tag 156, INT64.
     */
    public Long media_similar_id(Aweme aweme) {
        return aweme.mediaSimilarId;
    }

    public Integer is_text_mode(Aweme aweme) {
        return aweme.isTextMode;
    }

    public String story_ttl_label(Aweme aweme) {
        return aweme.storyTtlLabel;
    }

    public Boolean is_first_video(Aweme aweme) {
        return aweme.isFirstVideo;
    }

    /**
     * Tag 160 reads cellHotSpotData.
     */
    public HotSearchData cell_hotsearch_data(Aweme aweme) {
        return aweme.cellHotSpotData;
    }

    public NearbyCircleTip nearby_circle_tip_info(Aweme aweme) {
        return aweme.nearbyCircleTip;
    }

    public Integer nearby_level(Aweme aweme) {
        return aweme.nearbyLevel;
    }

    public TcBonus bonus(Aweme aweme) {
        return aweme.bonus;
    }

    /**
     * Tag 164 reads visualSearchSameStyleProduct.
     */
    public VisualSearchInfo visual_search(Aweme aweme) {
        return aweme.visualSearchSameStyleProduct;
    }

    public TCVideoRedPacketStructV2 video_red_packet_info(Aweme aweme) {
        return aweme.videoRedPacketInfo;
    }

    public Integer guide_btn_type(Aweme aweme) {
        return aweme.guideBtnType;
    }

    public Boolean is_in_scope(Aweme aweme) {
        return aweme.isInScope;
    }

    /**
     * Tag 168 reads tc21LightUp.
     */
    public TC21InteractiveVideoStructV2 tc21_light_up(Aweme aweme) {
        return aweme.tc21LightUp;
    }

    /**
     * Tag 169 reads toutiaoReadingBar.
     */
    public ReadingBarStructV2 toutiao_reading_bar(Aweme aweme) {
        return aweme.toutiaoReadingBar;
    }

    public VideoSafetyControl video_safety_check_control(Aweme aweme) {
        return aweme.videoSafetyCheckControl;
    }

    /**
     * Tag 171 reads episodeStruct.
     */
    public VSEpisodeStruct variety_video(Aweme aweme) {
        return aweme.episodeStruct;
    }

    public VSBarStruct vs_bar(Aweme aweme) {
        return aweme.vsBar;
    }

    public Boolean is_creator(Aweme aweme) {
        return aweme.isCreator;
    }

    public XiguaRelatedBarStruct xigua_related_bar(Aweme aweme) {
        return aweme.xiguaRelatedBar;
    }

    public AncestorInfoStruct ancestor_info(Aweme aweme) {
        return aweme.ancestorInfo;
    }

    public FamiliarActivityStructV2 familiar_activity(Aweme aweme) {
        return aweme.familiarActivity;
    }

    public EffectGuideStruct effect_guide(Aweme aweme) {
        return aweme.effectGuide;
    }

    /**
     * Tag 180 writes each ImageUrlStructV2 of images as its own entry.
     */
    public List<ImageUrlStructV2> images(Aweme aweme) {
        return aweme.images;
    }

    /**
     * Tag 181 reads poiBizStruct.
     */
    public PoiBizStruct poi_biz(Aweme aweme) {
        return aweme.poiBizStruct;
    }

    public Boolean need_mark_friend(Aweme aweme) {
        return aweme.needMarkFriend;
    }

    public QuestionnaireStructV2 questionnaire(Aweme aweme) {
        return aweme.questionnaire;
    }

    public Integer horizontal_type(Aweme aweme) {
        return aweme.horizontalType;
    }

    public Boolean is_karaoke(Aweme aweme) {
        return aweme.isKaraoke;
    }

    public ImpressionStructV2 impression_data(Aweme aweme) {
        return aweme.impressionData;
    }

    /**
     * Tag 192, INT64, written right after tag 191.
     */
    public Long related_live_create_time(Aweme aweme) {
        return aweme.relatedLiveCreateTime;
    }

    public RelatedSearchBarStruct related_search_bar(Aweme aweme) {
        return aweme.relatedSearchBar;
    }

    public String duet_origin_item_id(Aweme aweme) {
        return aweme.duetOriginItemId;
    }

    public String guide_btn_text(Aweme aweme) {
        return aweme.guideBtnText;
    }

    public FakeHorizontalStructV2 fake_horizontal_info(Aweme aweme) {
        return aweme.fakeHorizontalInfo;
    }

    /**
     * Tag 214, written between tags 185 and 193.
     */
    public RewardStatisticsStruct reward_statistics(Aweme aweme) {
        return aweme.rewardStatistics;
    }

    public String guide_btn_schema(Aweme aweme) {
        return aweme.guideBtnSchema;
    }

    public String guide_btn_config(Aweme aweme) {
        return aweme.guideBtnConfig;
    }

    public Boolean is_force_placed(Aweme aweme) {
        return aweme.isForcePlaced;
    }

    /**
     * Tag 200, written before tags 196 to 199.
     */
    public CircleTipStruct circle_info(Aweme aweme) {
        return aweme.circleInfo;
    }

    public SeriesStructV2 series_info(Aweme aweme) {
        return aweme.seriesInfo;
    }

    public Integer story_source_type(Aweme aweme) {
        return aweme.storySourceType;
    }

    public String share_from(Aweme aweme) {
        return aweme.shareFrom;
    }

    public Integer item_share(Aweme aweme) {
        return aweme.itemShare;
    }

    public Integer is_meteor(Aweme aweme) {
        return aweme.isMeteor;
    }

    public Integer has_viewed(Aweme aweme) {
        return aweme.hasViewed;
    }

    public GrootBottomBarInfoV2 groot_bottom_bar_info(Aweme aweme) {
        return aweme.grootBottomBarInfo;
    }

    public RecommendTemplateStruct recommend_template(Aweme aweme) {
        return aweme.recommendTemplate;
    }

    public ShowFollowButton show_follow_button(Aweme aweme) {
        return aweme.showFollowButton;
    }

    /**
     * Tag 206 reads geohash, the last field in encode's list.
     */
    public String geohash(Aweme aweme) {
        return aweme.geohash;
    }


    /**
     * Collects decoded values so that the Aweme is created once, in build(). Scalar and message
     * fields start null, meaning the tag was not seen, while list fields start as empty mutable
     * lists that decode appends to; build() copies only non-null values, and the list objects
     * themselves go to the Aweme. Fields are public, so they can be set directly as well as
     * through the setters, which return the builder for chaining.
     */
    public final static class AwemeBuilder {
        /**
         * Null until tag 1 is read; build() then copies it to aweme.aid.
         */
        public String awemeId;

        /**
         * Kept under this name here; build() moves it to aweme.desc.
         */
        public String description;

        /**
         * Boxed so that null can mean tag 3 was absent, distinct from a decoded 0.
         */
        public Long createTime;

        public User author;

        public Music music;

        /**
         * Starts non-null and empty, so build()'s null check passes and the Aweme receives this
         * list, empty if tag 6 never appeared.
         */
        public List<Challenge> challengeList = Internal.newMutableList();

        public Video video;

        public String shareUrl;

        /**
         * Boxed like the other numeric fields, so build() can tell an absent tag 9 from a decoded
         * 0.
         */
        public Integer userDigg;

        public Statistics statistics;

        public Status status;

        public String extra;

        public Integer rate;

        public List<TextExtraStruct> textExtra = Internal.newMutableList();

        public UrlModel labelLarge;

        public UrlModel labelThumb;

        /**
         * An integer, matching the INT32 used for tag 17.
         */
        public Integer isTop;

        public UrlModel labelTop;

        public ShareInfo shareInfo;

        public UrlModel originAuthor;

        public String distance;

        public UrlModel musicStarter;

        public UrlModel labelPrivate;

        public List<ClassBoundAdapter> videoLabels = Internal.newMutableList();

        /**
         * Boxed Boolean; null means tag 25 was not seen, so build() leaves the Aweme's value
         * alone.
         */
        public Boolean isVr;

        public String landingPage;

        public Boolean isAd;

        public PoiStruct poiStruct;

        public Integer duration;

        public Integer awemeType;

        public AwemeGDAdStructV2 gdAd;

        public RelationDynamicLabel relationLabel;

        public RedPacketStructV2 redPacket;

        public Boolean isFantasy;

        public Boolean cmtSwt;

        public List<ImageInfo> imageInfos = Internal.newMutableList();

        public AwemeRiskModel awemeRiskModel;

        public Boolean isRelieve;

        public UrlModel labelFriend;

        public String sortLabel;

        public List<TextPosition> position = Internal.newMutableList();

        public List<TextPosition> uniqidPosition = Internal.newMutableList();

        public List<CommentStructV2> commentList = Internal.newMutableList();

        public Long authorUserId;

        public Integer bodydanceScore;

        public List<String> geofencing = Internal.newMutableList();

        public Integer isHashTag;

        public Boolean isPgcShow;

        public String region;

        public List<TextLabel> textVideoLabels = Internal.newMutableList();

        public Integer vrType;

        public SpecialSticker specialSticker;

        public String adSchedule;

        public Integer collectStatus;

        public List<TextLabel> textTopLabels = Internal.newMutableList();

        public List<PromotionStructV2> promotions = Internal.newMutableList();

        public String stickerIDs;

        /**
         * Holds a complete Aweme decoded through Aweme.ADAPTER, linked as-is by build().
         */
        public Aweme forwardItem;

        public String forwardCommentId;

        public String segmentLongitudes;

        public String segmentLatitudes;

        public String forwardItemId;

        public String groupId;

        public String preForwardId;

        public Boolean preventDownload;

        public List<TextPosition> nicknamePosition = Internal.newMutableList();

        public List<TextPosition> challengePosition = Internal.newMutableList();

        public Integer commentSetting;

        public DescendantsModel descendantsModel;

        /**
         * JSON text from tag 70; never copied to an Aweme field, only parsed into extras by
         * build().
         */
        public String rawAdData;

        public GameStruct gameInfo;

        public MicroAppInfo microAppInfo;

        public Boolean withPromotionalMusic;

        /**
         * JSON text from tag 74; build() parses it into CommerceAdInfo before assigning.
         */
        public String linkAdData;

        public XiguaTask xiGuaTask;

        public CommerceActivityStruct gestureRedPacket;

        public CommerceActivityStruct activityPendant;

        public NewFaceStickerStructV2 stickerDetail;

        public List<LongVideoInfo> longVideos = Internal.newMutableList();

        public Integer duetSetting;

        public Integer reactSetting;

        public HotSearchInfo hotSearchInfo;

        public Long starAtlasOrderId;

        public String mLabelMusicStarterText;

        public Boolean downloadWithoutWatermark;

        public PreloadConfig preload;

        public String starRecommendTag;

        public String adOrderId;

        public String openPlatformName;

        public PathValue starAtlasInfo;

        public String descLanguage;

        public AwemeFloatingCardStruct floatingCardInfo;

        public List<InteractStickerStruct> interactStickerStructs = Internal.newMutableList();

        public OpenPlatformStructV2 openPlatformInfo;

        public Integer adLinkType;

        public Integer takeDownReason;

        public String takeDownDesc;

        public String simplePromotions;

        public String uploadMiscInfoStructStr;

        public AwemePromotionOtherStruct promotionOtherInfo;

        public List<String> originCommentIds = Internal.newMutableList();

        public List<CommerceConfigData> commerceConfigDataList = Internal.newMutableList();

        public CommerceStickerInfo commerceStickerInfo;

        public Boolean enableTopView;

        public Integer distributeType;

        public VideoControl videoControl;

        public Integer isEffectDesigner;

        public Integer adAwemeSource;

        /**
         * The StringValue wrapper from tag 109, not its inner string.
         */
        public StringValue awemeControl;

        public Boolean hasVisionSearchEntry;

        public Anchor anchor;

        public RelationLabel feedRelationLabel;

        public Mix mixInfo;

        public String simpleShopSeeding;

        public HotListItem hotListStruct;

        public CommerceVideoAuthInfo mCommerceVideoAuthInfo;

        public NationalTaskInfo awemeNationalTask;

        public BannerTip bannerTip;

        public AclShareInfo aclInfo;

        public AnchorDetailInfo anchorInfo;

        public VPAInfoStructV2 vpaInfo;

        public LiveSplashInfo mLiveAwesomeSplashInfo;

        public Boolean isFamiliar;

        public Boolean needVisionSearchEntry;

        public RoomFeedCellStruct mRoomFeedCellStruct;

        public String liveReaSon;

        public String videoFeedTag;

        /**
         * A Mask from tag 129, copied to aweme.videoMaskInfo.
         */
        public Mask videoMaskInfo;

        public LinkMatch linkMatch;

        public VideoReplyStructV2 videoReplyStruct;

        public List<AnchorInfo> anchors = Internal.newMutableList();

        public List<HybridLabel> hybridLabels = Internal.newMutableList();

        public RelationRecommendInfo relationRecommendInfo;

        public UserProfileScore userProfileInitInfo;

        public Boolean withSurvey;

        public HotSearchInfo douDiscountMixInfo;

        public AclShareInfo awemeACLShareInfo;

        public ActivityStruct activity;

        public StoryGroup storyGroup;

        public Integer isStory;

        public VisionSearchEntry visionSearch;

        public Integer itemStitch;

        public CloudGame cloudGame;

        public ShareTaskV2 shareTask;

        public RapidRedPacketStructV2 rapidRedPacket;

        public Boolean showStickerGuide;

        public Integer storyTtl;

        public Boolean isHorizontal;

        public List<String> geofencingRegions = Internal.newMutableList();

        public String city;

        public Integer followUpType;

        public String liveType;

        public Boolean hideMixEntry;

        public Integer mediaSimid;

        public Long mediaSimilarId;

        public Integer isTextMode;

        public String storyTtlLabel;

        public Boolean isFirstVideo;

        public HotSearchData cellHotSpotData;

        public NearbyCircleTip nearbyCircleTip;

        public Integer nearbyLevel;

        public TcBonus bonus;

        public VisualSearchInfo visualSearchSameStyleProduct;

        public TCVideoRedPacketStructV2 videoRedPacketInfo;

        public Integer guideBtnType;

        public Boolean isInScope;

        public TC21InteractiveVideoStructV2 tc21LightUp;

        public ReadingBarStructV2 toutiaoReadingBar;

        public VideoSafetyControl videoSafetyCheckControl;

        public VSEpisodeStruct episodeStruct;

        public VSBarStruct vsBar;

        public Boolean isCreator;

        public XiguaRelatedBarStruct xiguaRelatedBar;

        public AncestorInfoStruct ancestorInfo;

        public FamiliarActivityStructV2 familiarActivity;

        public EffectGuideStruct effectGuide;

        public List<ImageUrlStructV2> images = Internal.newMutableList();

        public PoiBizStruct poiBizStruct;

        public Boolean needMarkFriend;

        public QuestionnaireStructV2 questionnaire;

        public Integer horizontalType;

        public Boolean isKaraoke;

        public ImpressionStructV2 impressionData;

        public Long relatedLiveCreateTime;

        public RelatedSearchBarStruct relatedSearchBar;

        public String duetOriginItemId;

        public String guideBtnText;

        public FakeHorizontalStructV2 fakeHorizontalInfo;

        public RewardStatisticsStruct rewardStatistics;

        public String guideBtnSchema;

        public String guideBtnConfig;

        public Boolean isForcePlaced;

        public CircleTipStruct circleInfo;

        public SeriesStructV2 seriesInfo;

        public Integer storySourceType;

        public String shareFrom;

        public Integer itemShare;

        public Integer isMeteor;

        public Integer hasViewed;

        public GrootBottomBarInfoV2 grootBottomBarInfo;

        public RecommendTemplateStruct recommendTemplate;

        public ShowFollowButton showFollowButton;

        public String geohash;

        /**
         * Passed to the Aweme through setExtras at the end of build(). As a ConcurrentHashMap it
         * rejects null values, which is why build() checks the parsed raw ad before putting it.
         * Created once per builder, so each decode gets its own map.
         */
        public final Map<String, Object> extras = new ConcurrentHashMap<>();

        /**
         * Every setter stores its argument unchanged, null included, and returns this for
         * chaining; a second call for the same field replaces the first value.
         */
        public AwemeBuilder setAwemeId(String awemeId) {
            this.awemeId = awemeId;
            return this;
        }

        public AwemeBuilder setCreateTime(Long createTime) {
            this.createTime = createTime;
            return this;
        }

        public AwemeBuilder setAuthor(User author) {
            this.author = author;
            return this;
        }

        public AwemeBuilder setMusic(Music music) {
            this.music = music;
            return this;
        }

        public AwemeBuilder setVideo(Video video) {
            this.video = video;
            return this;
        }

        public AwemeBuilder setUserDigg(Integer userDigg) {
            this.userDigg = userDigg;
            return this;
        }

        public AwemeBuilder setStatistics(Statistics statistics) {
            this.statistics = statistics;
            return this;
        }

        public AwemeBuilder setStatus(Status status) {
            this.status = status;
            return this;
        }

        public AwemeBuilder setIsVr(Boolean isVr) {
            this.isVr = isVr;
            return this;
        }

        public AwemeBuilder setPoiStruct(PoiStruct poiStruct) {
            this.poiStruct = poiStruct;
            return this;
        }

        public AwemeBuilder setGdAd(AwemeGDAdStructV2 gdAd) {
            this.gdAd = gdAd;
            return this;
        }

        public AwemeBuilder setRelationLabel(RelationDynamicLabel relationLabel) {
            this.relationLabel = relationLabel;
            return this;
        }

        public AwemeBuilder setRedPacket(RedPacketStructV2 redPacket) {
            this.redPacket = redPacket;
            return this;
        }

        public AwemeBuilder setAwemeRiskModel(AwemeRiskModel awemeRiskModel) {
            this.awemeRiskModel = awemeRiskModel;
            return this;
        }

        public AwemeBuilder setSpecialSticker(SpecialSticker special_sticker) {
            this.specialSticker = special_sticker;
            return this;
        }

        public AwemeBuilder setDescendantsModel(DescendantsModel descendantsModel) {
            this.descendantsModel = descendantsModel;
            return this;
        }

        public AwemeBuilder setGameInfo(GameStruct game_info) {
            this.gameInfo = game_info;
            return this;
        }

        public AwemeBuilder setMicroAppInfo(MicroAppInfo micro_app_info) {
            this.microAppInfo = micro_app_info;
            return this;
        }

        public AwemeBuilder setXiGuaTask(XiguaTask xigua_task) {
            this.xiGuaTask = xigua_task;
            return this;
        }

        public AwemeBuilder setStickerDetail(NewFaceStickerStructV2 sticker_detail) {
            this.stickerDetail = sticker_detail;
            return this;
        }

        public AwemeBuilder setPreload(PreloadConfig preload) {
            this.preload = preload;
            return this;
        }

        public AwemeBuilder setStarAtlasInfo(PathValue starAtlasInfo) {
            this.starAtlasInfo = starAtlasInfo;
            return this;
        }

        public AwemeBuilder setFloatingCardInfo(AwemeFloatingCardStruct floatingCardInfo) {
            this.floatingCardInfo = floatingCardInfo;
            return this;
        }

        public AwemeBuilder setOpenPlatformInfo(OpenPlatformStructV2 openPlatformInfo) {
            this.openPlatformInfo = openPlatformInfo;
            return this;
        }

        public AwemeBuilder setVideoControl(VideoControl videoControl) {
            this.videoControl = videoControl;
            return this;
        }

        public AwemeBuilder setAwemeControl(StringValue awemeControl) {
            this.awemeControl = awemeControl;
            return this;
        }

        public AwemeBuilder setAnchor(Anchor anchor) {
            this.anchor = anchor;
            return this;
        }

        public AwemeBuilder setFeedRelationLabel(RelationLabel feedRelationLabel) {
            this.feedRelationLabel = feedRelationLabel;
            return this;
        }

        public AwemeBuilder setMixInfo(Mix mixInfo) {
            this.mixInfo = mixInfo;
            return this;
        }

        public AwemeBuilder setHotListStruct(HotListItem hotListStruct) {
            this.hotListStruct = hotListStruct;
            return this;
        }

        /**
         * The parameter shares its name with the CommerceVideoAuthInfo type; inside this method
         * the name refers to the argument, which is what gets stored.
         */
        public AwemeBuilder setMCommerceVideoAuthInfo(CommerceVideoAuthInfo CommerceVideoAuthInfo) {
            this.mCommerceVideoAuthInfo = CommerceVideoAuthInfo;
            return this;
        }

        public AwemeBuilder setAwemeNationalTask(NationalTaskInfo awemeNationalTask) {
            this.awemeNationalTask = awemeNationalTask;
            return this;
        }

        public AwemeBuilder setBannerTip(BannerTip bannerTip) {
            this.bannerTip = bannerTip;
            return this;
        }

        public AwemeBuilder setAclInfo(AclShareInfo aclInfo) {
            this.aclInfo = aclInfo;
            return this;
        }

        public AwemeBuilder setAwemeACLShareInfo(AclShareInfo awemeACLShareInfo) {
            this.awemeACLShareInfo = awemeACLShareInfo;
            return this;
        }

        public AwemeBuilder setAnchorInfo(AnchorDetailInfo anchorInfo) {
            this.anchorInfo = anchorInfo;
            return this;
        }

        public AwemeBuilder setVpaInfo(VPAInfoStructV2 vpaInfo) {
            this.vpaInfo = vpaInfo;
            return this;
        }

        public AwemeBuilder setMLiveAwesomeSplashInfo(LiveSplashInfo liveSplashInfo) {
            this.mLiveAwesomeSplashInfo = liveSplashInfo;
            return this;
        }

        public AwemeBuilder setMRoomFeedCellStruct(RoomFeedCellStruct roomFeedCellStruct) {
            this.mRoomFeedCellStruct = roomFeedCellStruct;
            return this;
        }

        public AwemeBuilder setVideoMaskInfo(Mask videoMaskInfo) {
            this.videoMaskInfo = videoMaskInfo;
            return this;
        }

        public AwemeBuilder setLinkMatch(LinkMatch linkMatch) {
            this.linkMatch = linkMatch;
            return this;
        }

        public AwemeBuilder setVideoReplyStruct(VideoReplyStructV2 videoReplyStructV2) {
            this.videoReplyStruct = videoReplyStructV2;
            return this;
        }

        public AwemeBuilder setRelationRecommendInfo(RelationRecommendInfo relationRecommendInfo) {
            this.relationRecommendInfo = relationRecommendInfo;
            return this;
        }

        public AwemeBuilder setUserProfileInitInfo(UserProfileScore userProfileInitInfo) {
            this.userProfileInitInfo = userProfileInitInfo;
            return this;
        }

        public AwemeBuilder setActivity(ActivityStruct activity) {
            this.activity = activity;
            return this;
        }

        public AwemeBuilder setStoryGroup(StoryGroup storyGroup) {
            this.storyGroup = storyGroup;
            return this;
        }

        public AwemeBuilder setVisionSearch(VisionSearchEntry visionSearch) {
            this.visionSearch = visionSearch;
            return this;
        }

        public AwemeBuilder setCloudGame(CloudGame cloudGame) {
            this.cloudGame = cloudGame;
            return this;
        }

        public AwemeBuilder setShareTask(ShareTaskV2 shareTask) {
            this.shareTask = shareTask;
            return this;
        }

        public AwemeBuilder setRapidRedPacket(RapidRedPacketStructV2 rapidRedPacket) {
            this.rapidRedPacket = rapidRedPacket;
            return this;
        }

        public AwemeBuilder setCellHotSpotData(HotSearchData cellHotSpotData) {
            this.cellHotSpotData = cellHotSpotData;
            return this;
        }

        public AwemeBuilder setNearbyCircleTip(NearbyCircleTip nearbyCircleTip) {
            this.nearbyCircleTip = nearbyCircleTip;
            return this;
        }

        public AwemeBuilder setBonus(TcBonus bonus) {
            this.bonus = bonus;
            return this;
        }

        public AwemeBuilder setVisualSearchSameStyleProduct(VisualSearchInfo visualSearchSameStyleProduct) {
            this.visualSearchSameStyleProduct = visualSearchSameStyleProduct;
            return this;
        }

        public AwemeBuilder setVideoRedPacketInfo(TCVideoRedPacketStructV2 videoRedPacketInfo) {
            this.videoRedPacketInfo = videoRedPacketInfo;
            return this;
        }

        public AwemeBuilder setTc21LightUp(TC21InteractiveVideoStructV2 tc21LightUp) {
            this.tc21LightUp = tc21LightUp;
            return this;
        }

        public AwemeBuilder setToutiaoReadingBar(ReadingBarStructV2 toutiaoReadingBar) {
            this.toutiaoReadingBar = toutiaoReadingBar;
            return this;
        }

        public AwemeBuilder setVideoSafetyCheckControl(VideoSafetyControl videoSafetyCheckControl) {
            this.videoSafetyCheckControl = videoSafetyCheckControl;
            return this;
        }

        public AwemeBuilder setEpisodeStruct(VSEpisodeStruct episodeStruct) {
            this.episodeStruct = episodeStruct;
            return this;
        }

        public AwemeBuilder setVsBar(VSBarStruct vsBar) {
            this.vsBar = vsBar;
            return this;
        }

        public AwemeBuilder setXiguaRelatedBar(XiguaRelatedBarStruct xiguaRelatedBar) {
            this.xiguaRelatedBar = xiguaRelatedBar;
            return this;
        }

        public AwemeBuilder setAncestorInfo(AncestorInfoStruct ancestorInfo) {
            this.ancestorInfo = ancestorInfo;
            return this;
        }

        public AwemeBuilder setFamiliarActivity(FamiliarActivityStructV2 familiarActivity) {
            this.familiarActivity = familiarActivity;
            return this;
        }

        public AwemeBuilder setEffectGuide(EffectGuideStruct effectGuide) {
            this.effectGuide = effectGuide;
            return this;
        }

        public AwemeBuilder setPoiBizStruct(PoiBizStruct poiBizStruct) {
            this.poiBizStruct = poiBizStruct;
            return this;
        }

        public AwemeBuilder setQuestionnaire(QuestionnaireStructV2 questionnaire) {
            this.questionnaire = questionnaire;
            return this;
        }

        public AwemeBuilder setImpressionData(ImpressionStructV2 impressionData) {
            this.impressionData = impressionData;
            return this;
        }

        public AwemeBuilder setRelatedSearchBar(RelatedSearchBarStruct relatedSearchBar) {
            this.relatedSearchBar = relatedSearchBar;
            return this;
        }

        public AwemeBuilder setFakeHorizontalInfo(FakeHorizontalStructV2 fakeHorizontalInfo) {
            this.fakeHorizontalInfo = fakeHorizontalInfo;
            return this;
        }

        public AwemeBuilder setRewardStatistics(RewardStatisticsStruct rewardStatistics) {
            this.rewardStatistics = rewardStatistics;
            return this;
        }

        public AwemeBuilder setCircleInfo(CircleTipStruct circleInfo) {
            this.circleInfo = circleInfo;
            return this;
        }

        public AwemeBuilder setSeriesInfo(SeriesStructV2 seriesInfo) {
            this.seriesInfo = seriesInfo;
            return this;
        }

        public AwemeBuilder setGrootBottomBarInfo(GrootBottomBarInfoV2 grootBottomBarInfo) {
            this.grootBottomBarInfo = grootBottomBarInfo;
            return this;
        }

        public AwemeBuilder setRecommendTemplate(RecommendTemplateStruct recommendTemplate) {
            this.recommendTemplate = recommendTemplate;
            return this;
        }

        public AwemeBuilder setShowFollowButton(ShowFollowButton showFollowButton) {
            this.showFollowButton = showFollowButton;
            return this;
        }

        public AwemeBuilder setLabelLarge(UrlModel label_large) {
            this.labelLarge = label_large;
            return this;
        }

        public AwemeBuilder setLabelThumb(UrlModel label_thumb) {
            this.labelThumb = label_thumb;
            return this;
        }

        public AwemeBuilder setLabelTop(UrlModel label_top) {
            this.labelTop = label_top;
            return this;
        }

        public AwemeBuilder setOriginAuthor(UrlModel origin_author) {
            this.originAuthor = origin_author;
            return this;
        }

        public AwemeBuilder setMusicStarter(UrlModel music_starter) {
            this.musicStarter = music_starter;
            return this;
        }

        public AwemeBuilder setLabelPrivate(UrlModel label_private) {
            this.labelPrivate = label_private;
            return this;
        }

        public AwemeBuilder setLabelFriend(UrlModel label_friend) {
            this.labelFriend = label_friend;
            return this;
        }

        public AwemeBuilder setWithPromotionalMusic(Boolean withPromotionalMusic) {
            this.withPromotionalMusic = withPromotionalMusic;
            return this;
        }

        public AwemeBuilder setDownloadWithoutWatermark(Boolean downloadWithoutWatermark) {
            this.downloadWithoutWatermark = downloadWithoutWatermark;
            return this;
        }

        public AwemeBuilder setEnableTopView(Boolean enableTopView) {
            this.enableTopView = enableTopView;
            return this;
        }

        public AwemeBuilder setHasVisionSearchEntry(Boolean hasVisionSearchEntry) {
            this.hasVisionSearchEntry = hasVisionSearchEntry;
            return this;
        }

        public AwemeBuilder setIsFamiliar(Boolean isFamiliar) {
            this.isFamiliar = isFamiliar;
            return this;
        }

        public AwemeBuilder setNeedVisionSearchEntry(Boolean needVisionSearchEntry) {
            this.needVisionSearchEntry = needVisionSearchEntry;
            return this;
        }

        public AwemeBuilder setWithSurvey(Boolean withSurvey) {
            this.withSurvey = withSurvey;
            return this;
        }

        public AwemeBuilder setShowStickerGuide(Boolean showStickerGuide) {
            this.showStickerGuide = showStickerGuide;
            return this;
        }

        public AwemeBuilder setIsHorizontal(Boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
            return this;
        }

        public AwemeBuilder setHideMixEntry(Boolean hideMixEntry) {
            this.hideMixEntry = hideMixEntry;
            return this;
        }

        public AwemeBuilder setIsFirstVideo(Boolean isFirstVideo) {
            this.isFirstVideo = isFirstVideo;
            return this;
        }

        public AwemeBuilder setIsInScope(Boolean isInScope) {
            this.isInScope = isInScope;
            return this;
        }

        public AwemeBuilder setIsCreator(Boolean isCreator) {
            this.isCreator = isCreator;
            return this;
        }

        public AwemeBuilder setNeedMarkFriend(Boolean needMarkFriend) {
            this.needMarkFriend = needMarkFriend;
            return this;
        }

        public AwemeBuilder setIsKaraoke(Boolean is_karaoke) {
            this.isKaraoke = is_karaoke;
            return this;
        }

        public AwemeBuilder setIsForcePlaced(Boolean isForcePlaced) {
            this.isForcePlaced = isForcePlaced;
            return this;
        }

        public AwemeBuilder setNearbyLevel(Integer nearbyLevel) {
            this.nearbyLevel = nearbyLevel;
            return this;
        }

        public AwemeBuilder setGuideBtnType(Integer guideBtnType) {
            this.guideBtnType = guideBtnType;
            return this;
        }

        public AwemeBuilder setHorizontalType(Integer horizontal_type) {
            this.horizontalType = horizontal_type;
            return this;
        }

        public AwemeBuilder setStorySourceType(Integer storySourceType) {
            this.storySourceType = storySourceType;
            return this;
        }

        public AwemeBuilder setItemShare(Integer item_share) {
            this.itemShare = item_share;
            return this;
        }

        public AwemeBuilder setIsMeteor(Integer isMeteor) {
            this.isMeteor = isMeteor;
            return this;
        }

        public AwemeBuilder setHasViewed(Integer has_viewed) {
            this.hasViewed = has_viewed;
            return this;
        }

        public AwemeBuilder setLiveType(String live_type) {
            this.liveType = live_type;
            return this;
        }

        public AwemeBuilder setStoryTtlLabel(String story_ttl_label) {
            this.storyTtlLabel = story_ttl_label;
            return this;
        }

        public AwemeBuilder setDuetOriginItemId(String duet_origin_item_id) {
            this.duetOriginItemId = duet_origin_item_id;
            return this;
        }

        public AwemeBuilder setGuideBtnText(String guideBtnText) {
            this.guideBtnText = guideBtnText;
            return this;
        }

        public AwemeBuilder setGuideBtnSchema(String guideBtnSchema) {
            this.guideBtnSchema = guideBtnSchema;
            return this;
        }

        public AwemeBuilder setGuideBtnConfig(String guideBtnConfig) {
            this.guideBtnConfig = guideBtnConfig;
            return this;
        }

        public AwemeBuilder setShareFrom(String shareFrom) {
            this.shareFrom = shareFrom;
            return this;
        }

        public AwemeBuilder setGeohash(String geohash) {
            this.geohash = geohash;
            return this;
        }

        public AwemeBuilder setSimpleShopSeeding(String simpleShopSeeding) {
            this.simpleShopSeeding = simpleShopSeeding;
            return this;
        }

        public AwemeBuilder setLiveReaSon(String liveReaSon) {
            this.liveReaSon = liveReaSon;
            return this;
        }

        public AwemeBuilder setVideoFeedTag(String videoFeedTag) {
            this.videoFeedTag = videoFeedTag;
            return this;
        }

        public AwemeBuilder setCity(String city) {
            this.city = city;
            return this;
        }

        public AwemeBuilder setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
            return this;
        }

        public AwemeBuilder setActivityPendant(CommerceActivityStruct activityPendant) {
            this.activityPendant = activityPendant;
            return this;
        }

        public AwemeBuilder setIsFantasy(Boolean isFantasy) {
            this.isFantasy = isFantasy;
            return this;
        }

        public AwemeBuilder setCmtSwt(Boolean cmtSwt) {
            this.cmtSwt = cmtSwt;
            return this;
        }

        public AwemeBuilder setIsRelieve(Boolean isRelieve) {
            this.isRelieve = isRelieve;
            return this;
        }

        public AwemeBuilder setIsPgcShow(Boolean isPgcShow) {
            this.isPgcShow = isPgcShow;
            return this;
        }

        public AwemeBuilder setPreventDownload(Boolean preventDownload) {
            this.preventDownload = preventDownload;
            return this;
        }

        public AwemeBuilder setVrType(Integer vrType) {
            this.vrType = vrType;
            return this;
        }

        public AwemeBuilder setCollectStatus(Integer collectStatus) {
            this.collectStatus = collectStatus;
            return this;
        }

        public AwemeBuilder setCommentSetting(Integer comment_setting) {
            this.commentSetting = comment_setting;
            return this;
        }

        public AwemeBuilder setDuetSetting(Integer duet_setting) {
            this.duetSetting = duet_setting;
            return this;
        }

        public AwemeBuilder setReactSetting(Integer react_setting) {
            this.reactSetting = react_setting;
            return this;
        }

        public AwemeBuilder setAdLinkType(Integer adLinkType) {
            this.adLinkType = adLinkType;
            return this;
        }

        public AwemeBuilder setTakeDownReason(Integer takeDownReason) {
            this.takeDownReason = takeDownReason;
            return this;
        }

        public AwemeBuilder setDistributeType(Integer distributeType) {
            this.distributeType = distributeType;
            return this;
        }

        public AwemeBuilder setIsEffectDesigner(Integer isEffectDesigner) {
            this.isEffectDesigner = isEffectDesigner;
            return this;
        }

        public AwemeBuilder setAdAwemeSource(Integer adAwemeSource) {
            this.adAwemeSource = adAwemeSource;
            return this;
        }

        public AwemeBuilder setIsStory(Integer isStory) {
            this.isStory = isStory;
            return this;
        }

        public AwemeBuilder setItemStitch(Integer itemStitch) {
            this.itemStitch = itemStitch;
            return this;
        }

        public AwemeBuilder setStoryTtl(Integer storyTtl) {
            this.storyTtl = storyTtl;
            return this;
        }

        public AwemeBuilder setFollowUpType(Integer followUpType) {
            this.followUpType = followUpType;
            return this;
        }

        public AwemeBuilder setMediaSimid(Integer mediaSimid) {
            this.mediaSimid = mediaSimid;
            return this;
        }

        public AwemeBuilder setIsTextMode(Integer isTextMode) {
            this.isTextMode = isTextMode;
            return this;
        }

        public AwemeBuilder setTakeDownDesc(String takeDownDesc) {
            this.takeDownDesc = takeDownDesc;
            return this;
        }

        public AwemeBuilder setSimplePromotions(String simplePromotions) {
            this.simplePromotions = simplePromotions;
            return this;
        }

        public AwemeBuilder setUploadMiscInfoStructStr(String uploadMiscInfoStructStr) {
            this.uploadMiscInfoStructStr = uploadMiscInfoStructStr;
            return this;
        }

        public AwemeBuilder setDouDiscountMixInfo(HotSearchInfo douDiscountMixInfo) {
            this.douDiscountMixInfo = douDiscountMixInfo;
            return this;
        }

        public AwemeBuilder setIsTop(Integer isTop) {
            this.isTop = isTop;
            return this;
        }

        public AwemeBuilder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public AwemeBuilder setAwemeType(Integer awemeType) {
            this.awemeType = awemeType;
            return this;
        }

        public AwemeBuilder setBodydanceScore(Integer bodydanceScore) {
            this.bodydanceScore = bodydanceScore;
            return this;
        }

        public AwemeBuilder setIsHashTag(Integer isHashTag) {
            this.isHashTag = isHashTag;
            return this;
        }

        public AwemeBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        public AwemeBuilder setAdSchedule(String adSchedule) {
            this.adSchedule = adSchedule;
            return this;
        }

        public AwemeBuilder setStickerIDs(String stickerIDs) {
            this.stickerIDs = stickerIDs;
            return this;
        }

        public AwemeBuilder setForwardCommentId(String forwardCommentId) {
            this.forwardCommentId = forwardCommentId;
            return this;
        }

        public AwemeBuilder setSegmentLongitudes(String segmentLongitudes) {
            this.segmentLongitudes = segmentLongitudes;
            return this;
        }

        public AwemeBuilder setSegmentLatitudes(String segmentLatitudes) {
            this.segmentLatitudes = segmentLatitudes;
            return this;
        }

        public AwemeBuilder setForwardItemId(String forwardItemId) {
            this.forwardItemId = forwardItemId;
            return this;
        }

        public AwemeBuilder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public AwemeBuilder setPreForwardId(String preForwardId) {
            this.preForwardId = preForwardId;
            return this;
        }

        /**
         * Stores the tag-70 JSON as text; nothing is parsed until build().
         */
        public AwemeBuilder setRawAdData(String rawAdData) {
            this.rawAdData = rawAdData;
            return this;
        }

        /**
         * Stores the tag-74 JSON as text; build() parses it.
         */
        public AwemeBuilder setLinkAdData(String linkAdData) {
            this.linkAdData = linkAdData;
            return this;
        }

        public AwemeBuilder setMLabelMusicStarterText(String mLabelMusicStarterText) {
            this.mLabelMusicStarterText = mLabelMusicStarterText;
            return this;
        }

        public AwemeBuilder setStarRecommendTag(String starRecommendTag) {
            this.starRecommendTag = starRecommendTag;
            return this;
        }

        public AwemeBuilder setAdOrderId(String adOrderId) {
            this.adOrderId = adOrderId;
            return this;
        }

        public AwemeBuilder setOpenPlatformName(String openPlatformName) {
            this.openPlatformName = openPlatformName;
            return this;
        }

        public AwemeBuilder setDescLanguage(String descLanguage) {
            this.descLanguage = descLanguage;
            return this;
        }

        public AwemeBuilder setGestureRedPacket(CommerceActivityStruct gestureRedPacket) {
            this.gestureRedPacket = gestureRedPacket;
            return this;
        }

        public AwemeBuilder setStarAtlasOrderId(Long starAtlasOrderId) {
            this.starAtlasOrderId = starAtlasOrderId;
            return this;
        }

        public AwemeBuilder setMediaSimilarId(Long mediaSimilarId) {
            this.mediaSimilarId = mediaSimilarId;
            return this;
        }

        public AwemeBuilder setRelatedLiveCreateTime(Long relatedLiveCreateTime) {
            this.relatedLiveCreateTime = relatedLiveCreateTime;
            return this;
        }

        public AwemeBuilder setLandingPage(String landingPage) {
            this.landingPage = landingPage;
            return this;
        }

        public AwemeBuilder setSortLabel(String sortLabel) {
            this.sortLabel = sortLabel;
            return this;
        }

        public AwemeBuilder setPromotionOtherInfo(AwemePromotionOtherStruct promotionOtherStruct) {
            this.promotionOtherInfo = promotionOtherStruct;
            return this;
        }

        public AwemeBuilder setCommerceStickerInfo(CommerceStickerInfo commerceStickerInfo) {
            this.commerceStickerInfo = commerceStickerInfo;
            return this;
        }

        public AwemeBuilder setShareUrl(String url) {
            this.shareUrl = url;
            return this;
        }

        public AwemeBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public AwemeBuilder setDistance(String distance) {
            this.distance = distance;
            return this;
        }

        public AwemeBuilder setRate(Integer value) {
            this.rate = value;
            return this;
        }

        public AwemeBuilder setIsAd(Boolean isAd) {
            this.isAd = isAd;
            return this;
        }

        public AwemeBuilder setAuthorUserId(Long authorUserId) {
            this.authorUserId = authorUserId;
            return this;
        }

        /**
         * The nested Aweme is kept as given; build() links it without copying.
         */
        public AwemeBuilder setForwardItem(Aweme forwardItem) {
            this.forwardItem = forwardItem;
            return this;
        }

        /**
         * Decode calls this for tag 2; build() moves the value to aweme.desc.
         */
        public AwemeBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public AwemeBuilder setHotSearchInfo(HotSearchInfo hotSearchInfo) {
            this.hotSearchInfo = hotSearchInfo;
            return this;
        }

        /**
         * Creates an empty Aweme and copies each builder value only when it is non-null, so a
         * field whose tag never appeared keeps whatever a new Aweme starts with. Two JSON strings
         * are parsed on the way, the extras map is attached, and finishBuild() runs last, with
         * every field already in place. Calling build() twice on one builder yields two Awemes
         * that receive the same list objects.
         */
        public Aweme build() {
            Aweme aweme = new Aweme();
            // Checked even for strings, so an absent tag 1 never overwrites aid with null.
            if (this.awemeId != null) {
                // The builder's awemeId lands in the Aweme's aid field.
                aweme.aid = this.awemeId;
            }

            if (this.description != null) {
                // description becomes desc.
                aweme.desc = this.description;
            }

            // If the Aweme's createTime is a primitive long, this null check is what keeps
            // unboxing from throwing when tag 3 was absent.
            if (this.createTime != null) {
                aweme.createTime = this.createTime;
            }

            if (this.author != null) {
                aweme.author = this.author;
            }

            if (this.music != null) {
                aweme.music = this.music;
            }

            // Lists are never null here because the builder initializes them, so this check only
            // matters if a caller nulls the public field before build().
            if (this.challengeList != null) {
                // Assigns the builder's own list, not a copy; later appends to
                // builder.challengeList would show in the Aweme too.
                aweme.challengeList = this.challengeList;
            }

            if (this.video != null) {
                aweme.video = this.video;
            }

            if (this.shareUrl != null) {
                aweme.shareUrl = this.shareUrl;
            }

            // Same pattern for every boxed number and flag: a missing tag never assigns null, and
            // if the target is primitive the check also prevents an unboxing error.
            if (this.userDigg != null) {
                aweme.userDigg = this.userDigg;
            }

            if (this.statistics != null) {
                aweme.statistics = this.statistics;
            }

            if (this.status != null) {
                aweme.status = this.status;
            }

            if (this.extra != null) {
                aweme.extra = this.extra;
            }

            if (this.rate != null) {
                aweme.rate = this.rate;
            }

            // The textExtra list arrives empty, not null, when no tag 14 was read.
            if (this.textExtra != null) {
                aweme.textExtra = this.textExtra;
            }

            if (this.labelLarge != null) {
                aweme.labelLarge = this.labelLarge;
            }

            if (this.labelThumb != null) {
                aweme.labelThumb = this.labelThumb;
            }

            if (this.isTop != null) {
                aweme.isTop = this.isTop;
            }

            if (this.labelTop != null) {
                aweme.labelTop = this.labelTop;
            }

            if (this.shareInfo != null) {
                aweme.shareInfo = this.shareInfo;
            }

            // originAuthor was filled from tag 20.
            if (this.originAuthor != null) {
                aweme.originAuthor = this.originAuthor;
            }

            if (this.distance != null) {
                aweme.distance = this.distance;
            }

            if (this.musicStarter != null) {
                aweme.musicStarter = this.musicStarter;
            }

            if (this.labelPrivate != null) {
                aweme.labelPrivate = this.labelPrivate;
            }

            if (this.videoLabels != null) {
                aweme.videoLabels = this.videoLabels;
            }

            if (this.isVr != null) {
                aweme.isVr = this.isVr;
            }

            if (this.landingPage != null) {
                aweme.landingPage = this.landingPage;
            }

            // isAd was filled from tag 27 (is_ads).
            if (this.isAd != null) {
                aweme.isAd = this.isAd;
            }

            if (this.poiStruct != null) {
                aweme.poiStruct = this.poiStruct;
            }

            if (this.duration != null) {
                aweme.duration = this.duration;
            }

            if (this.awemeType != null) {
                aweme.awemeType = this.awemeType;
            }

            if (this.gdAd != null) {
                aweme.gdAd = this.gdAd;
            }

            if (this.relationLabel != null) {
                aweme.relationLabel = this.relationLabel;
            }

            if (this.redPacket != null) {
                aweme.redPacket = this.redPacket;
            }

            if (this.isFantasy != null) {
                aweme.isFantasy = this.isFantasy;
            }

            if (this.cmtSwt != null) {
                aweme.cmtSwt = this.cmtSwt;
            }

            if (this.imageInfos != null) {
                aweme.imageInfos = this.imageInfos;
            }

            if (this.awemeRiskModel != null) {
                aweme.awemeRiskModel = this.awemeRiskModel;
            }

            if (this.isRelieve != null) {
                aweme.isRelieve = this.isRelieve;
            }

            if (this.labelFriend != null) {
                aweme.labelFriend = this.labelFriend;
            }

            if (this.sortLabel != null) {
                aweme.sortLabel = this.sortLabel;
            }

            if (this.position != null) {
                aweme.position = this.position;
            }

            if (this.uniqidPosition != null) {
                aweme.uniqidPosition = this.uniqidPosition;
            }

            if (this.commentList != null) {
                aweme.commentList = this.commentList;
            }

            if (this.authorUserId != null) {
                aweme.authorUserId = this.authorUserId;
            }

            if (this.bodydanceScore != null) {
                aweme.bodydanceScore = this.bodydanceScore;
            }

            if (this.geofencing != null) {
                aweme.geofencing = this.geofencing;
            }

            if (this.isHashTag != null) {
                aweme.isHashTag = this.isHashTag;
            }

            if (this.isPgcShow != null) {
                aweme.isPgcShow = this.isPgcShow;
            }

            if (this.region != null) {
                aweme.region = this.region;
            }

            if (this.textVideoLabels != null) {
                aweme.textVideoLabels = this.textVideoLabels;
            }

            if (this.vrType != null) {
                aweme.vrType = this.vrType;
            }

            if (this.specialSticker != null) {
                aweme.specialSticker = this.specialSticker;
            }

            if (this.adSchedule != null) {
                aweme.adSchedule = this.adSchedule;
            }

            if (this.collectStatus != null) {
                aweme.collectStatus = this.collectStatus;
            }

            if (this.textTopLabels != null) {
                aweme.textTopLabels = this.textTopLabels;
            }

            if (this.promotions != null) {
                aweme.promotions = this.promotions;
            }

            if (this.stickerIDs != null) {
                aweme.stickerIDs = this.stickerIDs;
            }

            // forwardItem is linked as decoded, so the forwarded Aweme is the one its own adapter
            // call built, with its own extras.
            if (this.forwardItem != null) {
                aweme.forwardItem = this.forwardItem;
            }

            if (this.forwardCommentId != null) {
                aweme.forwardCommentId = this.forwardCommentId;
            }

            if (this.segmentLongitudes != null) {
                aweme.segmentLongitudes = this.segmentLongitudes;
            }

            if (this.segmentLatitudes != null) {
                aweme.segmentLatitudes = this.segmentLatitudes;
            }

            if (this.forwardItemId != null) {
                aweme.forwardItemId = this.forwardItemId;
            }

            if (this.groupId != null) {
                aweme.groupId = this.groupId;
            }

            if (this.preForwardId != null) {
                aweme.preForwardId = this.preForwardId;
            }

            if (this.preventDownload != null) {
                aweme.preventDownload = this.preventDownload;
            }

            if (this.nicknamePosition != null) {
                aweme.nicknamePosition = this.nicknamePosition;
            }

            if (this.challengePosition != null) {
                aweme.challengePosition = this.challengePosition;
            }

            if (this.commentSetting != null) {
                aweme.commentSetting = this.commentSetting;
            }

            // descendantsModel came from tag 69.
            if (this.descendantsModel != null) {
                aweme.descendantsModel = this.descendantsModel;
            }

            // Only a non-null string from tag 70 reaches the parse; an absent tag skips it
            // entirely.
            if (this.rawAdData != null) {
                // Gson parses the text into AwemeRawAd; malformed JSON makes fromJson throw,
                // ending the whole decode, while the text "null" that encode writes when no ad is
                // stored parses to null.
                AwemeRawAd rawAd = GsonProvider.get().getGson().fromJson(rawAdData, AwemeRawAd.class);
                // The null check matters because extras is a ConcurrentHashMap, whose put throws
                // on a null value; with it, "null" on the wire round-trips to no entry.
                if (rawAd != null) {
                    // The parsed object goes into the builder's extras under the same key
                    // raw_ad_data reads on encode, so encode and build stay symmetric.
                    extras.put("awemeRawAd", rawAd);
                }
            }

            if (this.gameInfo != null) {
                aweme.gameInfo = this.gameInfo;
            }

            if (this.microAppInfo != null) {
                aweme.microAppInfo = this.microAppInfo;
            }

            if (this.withPromotionalMusic != null) {
                aweme.withPromotionalMusic = this.withPromotionalMusic;
            }

            // Only runs when tag 74 arrived.
            if (this.linkAdData != null) {
                // Unlike the raw ad, the result is assigned directly, so the text "null" yields a
                // null linkAdData, and malformed JSON throws out of build().
                aweme.linkAdData = GsonProvider.get().getGson().fromJson(this.linkAdData, CommerceAdInfo.class);
            }

            if (this.xiGuaTask != null) {
                aweme.xiGuaTask = this.xiGuaTask;
            }

            if (this.gestureRedPacket != null) {
                aweme.gestureRedPacket = this.gestureRedPacket;
            }

            if (this.activityPendant != null) {
                aweme.activityPendant = this.activityPendant;
            }

            if (this.stickerDetail != null) {
                aweme.stickerDetail = this.stickerDetail;
            }

            // longVideos holds one LongVideoInfo per tag-79 entry, in wire order.
            if (this.longVideos != null) {
                aweme.longVideos = this.longVideos;
            }

            if (this.duetSetting != null) {
                aweme.duetSetting = this.duetSetting;
            }

            if (this.reactSetting != null) {
                aweme.reactSetting = this.reactSetting;
            }

            if (this.hotSearchInfo != null) {
                aweme.hotSearchInfo = this.hotSearchInfo;
            }

            if (this.starAtlasOrderId != null) {
                aweme.starAtlasOrderId = this.starAtlasOrderId;
            }

            if (this.mLabelMusicStarterText != null) {
                aweme.mLabelMusicStarterText = this.mLabelMusicStarterText;
            }

            if (this.downloadWithoutWatermark != null) {
                aweme.downloadWithoutWatermark = this.downloadWithoutWatermark;
            }

            if (this.preload != null) {
                aweme.preload = this.preload;
            }

            if (this.starRecommendTag != null) {
                aweme.starRecommendTag = this.starRecommendTag;
            }

            if (this.adOrderId != null) {
                aweme.adOrderId = this.adOrderId;
            }

            if (this.openPlatformName != null) {
                aweme.openPlatformName = this.openPlatformName;
            }

            if (this.starAtlasInfo != null) {
                aweme.starAtlasInfo = this.starAtlasInfo;
            }

            if (this.descLanguage != null) {
                aweme.descLanguage = this.descLanguage;
            }

            if (this.floatingCardInfo != null) {
                aweme.floatingCardInfo = this.floatingCardInfo;
            }

            if (this.interactStickerStructs != null) {
                aweme.interactStickerStructs = this.interactStickerStructs;
            }

            if (this.openPlatformInfo != null) {
                aweme.openPlatformInfo = this.openPlatformInfo;
            }

            if (this.adLinkType != null) {
                aweme.adLinkType = this.adLinkType;
            }

            if (this.takeDownReason != null) {
                aweme.takeDownReason = this.takeDownReason;
            }

            if (this.takeDownDesc != null) {
                aweme.takeDownDesc = this.takeDownDesc;
            }

            if (this.simplePromotions != null) {
                aweme.simplePromotions = this.simplePromotions;
            }

            if (this.uploadMiscInfoStructStr != null) {
                aweme.uploadMiscInfoStructStr = this.uploadMiscInfoStructStr;
            }

            if (this.promotionOtherInfo != null) {
                aweme.promotionOtherInfo = this.promotionOtherInfo;
            }

            if (this.originCommentIds != null) {
                aweme.originCommentIds = this.originCommentIds;
            }

            if (this.commerceConfigDataList != null) {
                aweme.commerceConfigDataList = this.commerceConfigDataList;
            }

            if (this.commerceStickerInfo != null) {
                aweme.commerceStickerInfo = this.commerceStickerInfo;
            }

            if (this.enableTopView != null) {
                aweme.enableTopView = this.enableTopView;
            }

            if (this.distributeType != null) {
                aweme.distributeType = this.distributeType;
            }

            if (this.videoControl != null) {
                aweme.videoControl = this.videoControl;
            }

            if (this.isEffectDesigner != null) {
                aweme.isEffectDesigner = this.isEffectDesigner;
            }

            if (this.adAwemeSource != null) {
                aweme.adAwemeSource = this.adAwemeSource;
            }

            // awemeControl is the StringValue wrapper decoded from tag 109.
            if (this.awemeControl != null) {
                aweme.awemeControl = this.awemeControl;
            }

            if (this.hasVisionSearchEntry != null) {
                aweme.hasVisionSearchEntry = this.hasVisionSearchEntry;
            }

            if (this.anchor != null) {
                aweme.anchor = this.anchor;
            }

            if (this.feedRelationLabel != null) {
                aweme.feedRelationLabel = this.feedRelationLabel;
            }

            if (this.mixInfo != null) {
                aweme.mixInfo = this.mixInfo;
            }

            if (this.simpleShopSeeding != null) {
                aweme.simpleShopSeeding = this.simpleShopSeeding;
            }

            if (this.hotListStruct != null) {
                aweme.hotListStruct = this.hotListStruct;
            }

            if (this.mCommerceVideoAuthInfo != null) {
                aweme.mCommerceVideoAuthInfo = this.mCommerceVideoAuthInfo;
            }

            if (this.awemeNationalTask != null) {
                aweme.awemeNationalTask = this.awemeNationalTask;
            }

            if (this.bannerTip != null) {
                aweme.bannerTip = this.bannerTip;
            }

            if (this.aclInfo != null) {
                aweme.aclInfo = this.aclInfo;
            }

            if (this.anchorInfo != null) {
                aweme.anchorInfo = this.anchorInfo;
            }

            if (this.vpaInfo != null) {
                aweme.vpaInfo = this.vpaInfo;
            }

            if (this.mLiveAwesomeSplashInfo != null) {
                aweme.mLiveAwesomeSplashInfo = this.mLiveAwesomeSplashInfo;
            }

            if (this.isFamiliar != null) {
                aweme.isFamiliar = this.isFamiliar;
            }

            if (this.needVisionSearchEntry != null) {
                aweme.needVisionSearchEntry = this.needVisionSearchEntry;
            }

            if (this.mRoomFeedCellStruct != null) {
                aweme.mRoomFeedCellStruct = this.mRoomFeedCellStruct;
            }

            if (this.liveReaSon != null) {
                aweme.liveReaSon = this.liveReaSon;
            }

            if (this.videoFeedTag != null) {
                aweme.videoFeedTag = this.videoFeedTag;
            }

            if (this.videoMaskInfo != null) {
                aweme.videoMaskInfo = this.videoMaskInfo;
            }

            if (this.linkMatch != null) {
                aweme.linkMatch = this.linkMatch;
            }

            if (this.videoReplyStruct != null) {
                aweme.videoReplyStruct = this.videoReplyStruct;
            }

            if (this.anchors != null) {
                aweme.anchors = this.anchors;
            }

            if (this.hybridLabels != null) {
                aweme.hybridLabels = this.hybridLabels;
            }

            if (this.relationRecommendInfo != null) {
                aweme.relationRecommendInfo = this.relationRecommendInfo;
            }

            if (this.userProfileInitInfo != null) {
                aweme.userProfileInitInfo = this.userProfileInitInfo;
            }

            if (this.withSurvey != null) {
                aweme.withSurvey = this.withSurvey;
            }

            if (this.douDiscountMixInfo != null) {
                aweme.douDiscountMixInfo = this.douDiscountMixInfo;
            }

            // awemeACLShareInfo came from tag 138, distinct from aclInfo of tag 119.
            if (this.awemeACLShareInfo != null) {
                aweme.awemeACLShareInfo = this.awemeACLShareInfo;
            }

            if (this.activity != null) {
                aweme.activity = this.activity;
            }

            if (this.storyGroup != null) {
                aweme.storyGroup = this.storyGroup;
            }

            if (this.isStory != null) {
                aweme.isStory = this.isStory;
            }

            if (this.visionSearch != null) {
                aweme.visionSearch = this.visionSearch;
            }

            if (this.itemStitch != null) {
                aweme.itemStitch = this.itemStitch;
            }

            if (this.cloudGame != null) {
                aweme.cloudGame = this.cloudGame;
            }

            if (this.shareTask != null) {
                aweme.shareTask = this.shareTask;
            }

            if (this.rapidRedPacket != null) {
                aweme.rapidRedPacket = this.rapidRedPacket;
            }

            if (this.showStickerGuide != null) {
                aweme.showStickerGuide = this.showStickerGuide;
            }

            if (this.storyTtl != null) {
                aweme.storyTtl = this.storyTtl;
            }

            if (this.isHorizontal != null) {
                aweme.isHorizontal = this.isHorizontal;
            }

            if (this.geofencingRegions != null) {
                aweme.geofencingRegions = this.geofencingRegions;
            }

            if (this.city != null) {
                aweme.city = this.city;
            }

            if (this.followUpType != null) {
                aweme.followUpType = this.followUpType;
            }

            if (this.liveType != null) {
                aweme.liveType = this.liveType;
            }

            if (this.hideMixEntry != null) {
                aweme.hideMixEntry = this.hideMixEntry;
            }

            if (this.mediaSimid != null) {
                aweme.mediaSimid = this.mediaSimid;
            }

            if (this.mediaSimilarId != null) {
                aweme.mediaSimilarId = this.mediaSimilarId;
            }

            if (this.isTextMode != null) {
                aweme.isTextMode = this.isTextMode;
            }

            if (this.storyTtlLabel != null) {
                aweme.storyTtlLabel = this.storyTtlLabel;
            }

            if (this.isFirstVideo != null) {
                aweme.isFirstVideo = this.isFirstVideo;
            }

            if (this.cellHotSpotData != null) {
                aweme.cellHotSpotData = this.cellHotSpotData;
            }

            if (this.nearbyCircleTip != null) {
                aweme.nearbyCircleTip = this.nearbyCircleTip;
            }

            if (this.nearbyLevel != null) {
                aweme.nearbyLevel = this.nearbyLevel;
            }

            if (this.bonus != null) {
                aweme.bonus = this.bonus;
            }

            if (this.visualSearchSameStyleProduct != null) {
                aweme.visualSearchSameStyleProduct = this.visualSearchSameStyleProduct;
            }

            if (this.videoRedPacketInfo != null) {
                aweme.videoRedPacketInfo = this.videoRedPacketInfo;
            }

            if (this.guideBtnType != null) {
                aweme.guideBtnType = this.guideBtnType;
            }

            if (this.isInScope != null) {
                aweme.isInScope = this.isInScope;
            }

            if (this.tc21LightUp != null) {
                aweme.tc21LightUp = this.tc21LightUp;
            }

            if (this.toutiaoReadingBar != null) {
                aweme.toutiaoReadingBar = this.toutiaoReadingBar;
            }

            if (this.videoSafetyCheckControl != null) {
                aweme.videoSafetyCheckControl = this.videoSafetyCheckControl;
            }

            // episodeStruct came from tag 171 (variety_video).
            if (this.episodeStruct != null) {
                aweme.episodeStruct = this.episodeStruct;
            }

            if (this.vsBar != null) {
                aweme.vsBar = this.vsBar;
            }

            if (this.isCreator != null) {
                aweme.isCreator = this.isCreator;
            }

            if (this.xiguaRelatedBar != null) {
                aweme.xiguaRelatedBar = this.xiguaRelatedBar;
            }

            if (this.ancestorInfo != null) {
                aweme.ancestorInfo = this.ancestorInfo;
            }

            if (this.familiarActivity != null) {
                aweme.familiarActivity = this.familiarActivity;
            }

            if (this.effectGuide != null) {
                aweme.effectGuide = this.effectGuide;
            }

            if (this.images != null) {
                aweme.images = this.images;
            }

            if (this.poiBizStruct != null) {
                aweme.poiBizStruct = this.poiBizStruct;
            }

            if (this.needMarkFriend != null) {
                aweme.needMarkFriend = this.needMarkFriend;
            }

            if (this.questionnaire != null) {
                aweme.questionnaire = this.questionnaire;
            }

            if (this.horizontalType != null) {
                aweme.horizontalType = this.horizontalType;
            }

            if (this.isKaraoke != null) {
                aweme.isKaraoke = this.isKaraoke;
            }

            if (this.impressionData != null) {
                aweme.impressionData = this.impressionData;
            }

            // relatedLiveCreateTime came from tag 192.
            if (this.relatedLiveCreateTime != null) {
                aweme.relatedLiveCreateTime = this.relatedLiveCreateTime;
            }

            if (this.relatedSearchBar != null) {
                aweme.relatedSearchBar = this.relatedSearchBar;
            }

            if (this.duetOriginItemId != null) {
                aweme.duetOriginItemId = this.duetOriginItemId;
            }

            if (this.guideBtnText != null) {
                aweme.guideBtnText = this.guideBtnText;
            }

            if (this.fakeHorizontalInfo != null) {
                aweme.fakeHorizontalInfo = this.fakeHorizontalInfo;
            }

            // rewardStatistics came from tag 214.
            if (this.rewardStatistics != null) {
                aweme.rewardStatistics = this.rewardStatistics;
            }

            if (this.guideBtnSchema != null) {
                aweme.guideBtnSchema = this.guideBtnSchema;
            }

            if (this.guideBtnConfig != null) {
                aweme.guideBtnConfig = this.guideBtnConfig;
            }

            if (this.isForcePlaced != null) {
                aweme.isForcePlaced = this.isForcePlaced;
            }

            if (this.circleInfo != null) {
                aweme.circleInfo = this.circleInfo;
            }

            if (this.seriesInfo != null) {
                aweme.seriesInfo = this.seriesInfo;
            }

            if (this.storySourceType != null) {
                aweme.storySourceType = this.storySourceType;
            }

            if (this.shareFrom != null) {
                aweme.shareFrom = this.shareFrom;
            }

            if (this.itemShare != null) {
                aweme.itemShare = this.itemShare;
            }

            if (this.isMeteor != null) {
                aweme.isMeteor = this.isMeteor;
            }

            if (this.hasViewed != null) {
                aweme.hasViewed = this.hasViewed;
            }

            if (this.grootBottomBarInfo != null) {
                aweme.grootBottomBarInfo = this.grootBottomBarInfo;
            }

            if (this.recommendTemplate != null) {
                aweme.recommendTemplate = this.recommendTemplate;
            }

            if (this.showFollowButton != null) {
                aweme.showFollowButton = this.showFollowButton;
            }

            // geohash is the last field copied; only the extras and finishBuild() follow.
            if (this.geohash != null) {
                aweme.geohash = this.geohash;
            }

            // The cast throws ClassCastException unless the Aweme class implements ContainerHost;
            // it runs after all fields are set.
            ContainerHost host = (ContainerHost) aweme;
            // Attaches the builder's own map instance, holding the raw ad if one was parsed.
            host.setExtras(extras);
            // finishBuild is called after setExtras, with every copied field and the extras
            // already in place.
            host.finishBuild();
            // Returns the same instance that decode passes back to its caller.
            return aweme;
        }
    }
}
