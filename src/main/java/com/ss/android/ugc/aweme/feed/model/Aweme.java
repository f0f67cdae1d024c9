/*
 * Feed item model that Gson fills from JSON, each field taking the key in its SerializedName
 * rather than its Java name, with a ProtobufAwemeStructV2Adapter as its wire ADAPTER. Fields are
 * boxed or object types, so a key missing from the JSON leaves null and readers must check for it.
 * Values with no field of their own live in the transient extras map behind setExtras and
 * getExtras, and a few getters plus setDesc give typed access to core fields.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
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
import java.util.List;
import java.util.Map;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One video item of the feed. ProtobufAwemeStructV2Adapter reads and writes these fields by name;
 * each field carries the wire name of its tag, so Gson reads the same item from JSON. Values that
 * have no field of their own (the raw ad under "awemeRawAd") sit in the extras map.
 */
public class Aweme implements Serializable, ContainerHost {

    /**
     * Static, so Gson and Java serialization both skip it; the nested models use a
     * StructFieldAdapter, while this item has its own adapter class.
     */
    public static final ProtoAdapter<Aweme> ADAPTER = new ProtobufAwemeStructV2Adapter();

    /**
     * The key aweme_id lands in aid, which getAid returns. Gson matches only the annotation
     * string, so the Java name can change but the key string must match what the server sends.
     */
    @SerializedName("aweme_id")
    public String aid;

    @SerializedName("desc")
    public String desc;

    /**
     * Long, not long: with no create_time key it stays null, and unboxing it without a check
     * throws NullPointerException.
     */
    @SerializedName("create_time")
    public Long createTime;

    @SerializedName("author")
    public User author;

    @SerializedName("music")
    public Music music;

    /**
     * A missing cha_list leaves null, not an empty list; an empty JSON array gives an empty list.
     */
    @SerializedName("cha_list")
    public List<Challenge> challengeList;

    @SerializedName("video")
    public Video video;

    @SerializedName("share_url")
    public String shareUrl;

    @SerializedName("user_digged")
    public Integer userDigg;

    @SerializedName("statistics")
    public Statistics statistics;

    @SerializedName("status")
    public Status status;

    /**
     * Kept as raw text: Gson stores the string as sent and nothing in this class parses it; the
     * same holds for stickers, simple_promotions, misc_info, simple_shop_seeding and
     * guide_btn_config.
     */
    @SerializedName("extra")
    public String extra;

    @SerializedName("rate")
    public Integer rate;

    @SerializedName("text_extra")
    public List<TextExtraStruct> textExtra;

    @SerializedName("label_large")
    public UrlModel labelLarge;

    @SerializedName("label_thumb")
    public UrlModel labelThumb;

    /**
     * Integer flags such as is_top take JSON numbers or numeric strings; a JSON true here makes
     * Gson throw JsonSyntaxException. Keys of the same form are split between Integer and Boolean
     * fields, so check the field type before changing test data or a parser.
     */
    @SerializedName("is_top")
    public Integer isTop;

    @SerializedName("label_top")
    public UrlModel labelTop;

    @SerializedName("share_info")
    public ShareInfo shareInfo;

    @SerializedName("label_origin_author")
    public UrlModel originAuthor;

    @SerializedName("distance")
    public String distance;

    @SerializedName("label_music_starter")
    public UrlModel musicStarter;

    @SerializedName("label_private")
    public UrlModel labelPrivate;

    @SerializedName("video_labels")
    public List<ClassBoundAdapter> videoLabels;

    @SerializedName("is_vr")
    public Boolean isVr;

    @SerializedName("landing_page")
    public String landingPage;

    /**
     * Boolean flags like is_ads accept JSON true or false; Gson also reads the string "true", but
     * a number such as 1 makes it fail.
     */
    @SerializedName("is_ads")
    public Boolean isAd;

    @SerializedName("poi_info")
    public PoiStruct poiStruct;

    @SerializedName("duration")
    public Integer duration;

    @SerializedName("aweme_type")
    public Integer awemeType;

    @SerializedName("gd_ad")
    public AwemeGDAdStructV2 gdAd;

    @SerializedName("relation_label")
    public RelationDynamicLabel relationLabel;

    @SerializedName("red_packet")
    public RedPacketStructV2 redPacket;

    @SerializedName("is_fantasy")
    public Boolean isFantasy;

    @SerializedName("cmt_swt")
    public Boolean cmtSwt;

    @SerializedName("image_infos")
    public List<ImageInfo> imageInfos;

    @SerializedName("risk_infos")
    public AwemeRiskModel awemeRiskModel;

    @SerializedName("is_relieve")
    public Boolean isRelieve;

    @SerializedName("label_friend")
    public UrlModel labelFriend;

    @SerializedName("sort_label")
    public String sortLabel;

    /**
     * position, uniqid_position, nickname_position and challenge_position are four separate
     * TextPosition lists, each filled only from its own key.
     */
    @SerializedName("position")
    public List<TextPosition> position;

    @SerializedName("uniqid_position")
    public List<TextPosition> uniqidPosition;

    @SerializedName("comment_list")
    public List<CommentStructV2> commentList;

    /**
     * Read independently of author: nothing here checks that this id matches the embedded User.
     */
    @SerializedName("author_user_id")
    public Long authorUserId;

    @SerializedName("bodydance_score")
    public Integer bodydanceScore;

    @SerializedName("geofencing")
    public List<String> geofencing;

    @SerializedName("is_hash_tag")
    public Integer isHashTag;

    @SerializedName("is_pgcshow")
    public Boolean isPgcShow;

    @SerializedName("region")
    public String region;

    @SerializedName("video_text")
    public List<TextLabel> textVideoLabels;

    @SerializedName("vr_type")
    public Integer vrType;

    @SerializedName("sp_sticker")
    public SpecialSticker specialSticker;

    @SerializedName("ad_schedule")
    public String adSchedule;

    @SerializedName("collect_stat")
    public Integer collectStatus;

    @SerializedName("label_top_text")
    public List<TextLabel> textTopLabels;

    @SerializedName("promotions")
    public List<PromotionStructV2> promotions;

    @SerializedName("stickers")
    public String stickerIDs;

    /**
     * Another Aweme nested inside this one, built recursively by Gson with its own extras map;
     * Java serialization writes it as part of this object's graph.
     */
    @SerializedName("forward_item")
    public Aweme forwardItem;

    @SerializedName("forward_comment_id")
    public String forwardCommentId;

    /**
     * Both segment keys arrive as strings, not numeric lists; any parsing is up to the reader.
     */
    @SerializedName("segment_longitudes")
    public String segmentLongitudes;

    @SerializedName("segment_latitudes")
    public String segmentLatitudes;

    /**
     * Filled from its own key; nothing in this class keeps it in step with forwardItem.
     */
    @SerializedName("forward_item_id")
    public String forwardItemId;

    /**
     * group_id is a separate key from aweme_id; the two ids are stored side by side and never
     * compared here.
     */
    @SerializedName("group_id")
    public String groupId;

    @SerializedName("pre_forward_id")
    public String preForwardId;

    @SerializedName("prevent_download")
    public Boolean preventDownload;

    @SerializedName("nickname_position")
    public List<TextPosition> nicknamePosition;

    @SerializedName("challenge_position")
    public List<TextPosition> challengePosition;

    @SerializedName("item_comment_settings")
    public Integer commentSetting;

    @SerializedName("descendants")
    public DescendantsModel descendantsModel;

    @SerializedName("game_info")
    public GameStruct gameInfo;

    @SerializedName("micro_app_info")
    public MicroAppInfo microAppInfo;

    @SerializedName("with_promotional_music")
    public Boolean withPromotionalMusic;

    @SerializedName("link_ad_data")
    public CommerceAdInfo linkAdData;

    @SerializedName("xigua_task")
    public XiguaTask xiGuaTask;

    /**
     * gesture_red_packet and activity_pendant share the type CommerceActivityStruct but are filled
     * from separate keys into separate objects.
     */
    @SerializedName("gesture_red_packet")
    public CommerceActivityStruct gestureRedPacket;

    @SerializedName("activity_pendant")
    public CommerceActivityStruct activityPendant;

    @SerializedName("sticker_detail")
    public NewFaceStickerStructV2 stickerDetail;

    @SerializedName("long_video")
    public List<LongVideoInfo> longVideos;

    @SerializedName("item_duet")
    public Integer duetSetting;

    @SerializedName("item_react")
    public Integer reactSetting;

    /**
     * HotSearchInfo is also the type of douDiscountMixInfo; the two keys give two unrelated
     * instances.
     */
    @SerializedName("hot_info")
    public HotSearchInfo hotSearchInfo;

    /**
     * A Long, so ids past the int range fit: 3000000000 reads fine here but would make Gson fail
     * on an Integer field.
     */
    @SerializedName("star_atlas_order_id")
    public Long starAtlasOrderId;

    @SerializedName("label_music_starter_text")
    public String mLabelMusicStarterText;

    @SerializedName("without_watermark")
    public Boolean downloadWithoutWatermark;

    @SerializedName("preload")
    public PreloadConfig preload;

    @SerializedName("star_recommend_tag")
    public String starRecommendTag;

    /**
     * Unlike star_atlas_order_id this order id is a String, so a JSON number arrives as its
     * decimal text.
     */
    @SerializedName("ad_order_id")
    public String adOrderId;

    @SerializedName("open_platform_name")
    public String openPlatformName;

    @SerializedName("star_atlas_info")
    public PathValue starAtlasInfo;

    @SerializedName("desc_language")
    public String descLanguage;

    @SerializedName("floating_card_content")
    public AwemeFloatingCardStruct floatingCardInfo;

    @SerializedName("interaction_stickers")
    public List<InteractStickerStruct> interactStickerStructs;

    @SerializedName("open_platform_info")
    public OpenPlatformStructV2 openPlatformInfo;

    @SerializedName("ad_link_type")
    public Integer adLinkType;

    @SerializedName("take_down_reason")
    public Integer takeDownReason;

    @SerializedName("take_down_desc")
    public String takeDownDesc;

    @SerializedName("simple_promotions")
    public String simplePromotions;

    @SerializedName("misc_info")
    public String uploadMiscInfoStructStr;

    @SerializedName("promotion_other_info")
    public AwemePromotionOtherStruct promotionOtherInfo;

    @SerializedName("origin_comment_ids")
    public List<String> originCommentIds;

    @SerializedName("commerce_config_data")
    public List<CommerceConfigData> commerceConfigDataList;

    @SerializedName("commerce_sticker_info")
    public CommerceStickerInfo commerceStickerInfo;

    @SerializedName("enable_top_view")
    public Boolean enableTopView;

    @SerializedName("distribute_type")
    public Integer distributeType;

    @SerializedName("video_control")
    public VideoControl videoControl;

    @SerializedName("is_effect_designer")
    public Integer isEffectDesigner;

    @SerializedName("ad_aweme_source")
    public Integer adAwemeSource;

    @SerializedName("aweme_control")
    public StringValue awemeControl;

    @SerializedName("has_vs_entry")
    public Boolean hasVisionSearchEntry;

    @SerializedName("anchor")
    public Anchor anchor;

    @SerializedName("feed_relation_label")
    public RelationLabel feedRelationLabel;

    @SerializedName("mix_info")
    public Mix mixInfo;

    @SerializedName("simple_shop_seeding")
    public String simpleShopSeeding;

    @SerializedName("hot_list")
    public HotListItem hotListStruct;

    @SerializedName("commerce_info")
    public CommerceVideoAuthInfo mCommerceVideoAuthInfo;

    @SerializedName("national_task_info")
    public NationalTaskInfo awemeNationalTask;

    @SerializedName("banner_tip")
    public BannerTip bannerTip;

    /**
     * Same type as awemeACLShareInfo under aweme_acl; each key fills its own object.
     */
    @SerializedName("acl_info")
    public AclShareInfo aclInfo;

    @SerializedName("anchor_info")
    public AnchorDetailInfo anchorInfo;

    @SerializedName("vpa_info")
    public VPAInfoStructV2 vpaInfo;

    @SerializedName("cny_info")
    public LiveSplashInfo mLiveAwesomeSplashInfo;

    @SerializedName("is_familiar")
    public Boolean isFamiliar;

    @SerializedName("need_vs_entry")
    public Boolean needVisionSearchEntry;

    @SerializedName("cell_room")
    public RoomFeedCellStruct mRoomFeedCellStruct;

    @SerializedName("live_reason")
    public String liveReaSon;

    @SerializedName("video_feed_tag")
    public String videoFeedTag;

    @SerializedName("mask_info")
    public Mask videoMaskInfo;

    @SerializedName("link_match")
    public LinkMatch linkMatch;

    @SerializedName("video_reply_info")
    public VideoReplyStructV2 videoReplyStruct;

    /**
     * List of AnchorInfo beside the single anchor and anchorInfo fields; each comes from its own
     * key.
     */
    @SerializedName("anchors")
    public List<AnchorInfo> anchors;

    @SerializedName("hybrid_label")
    public List<HybridLabel> hybridLabels;

    @SerializedName("relation_recommend_info")
    public RelationRecommendInfo relationRecommendInfo;

    @SerializedName("user_profile_init_info")
    public UserProfileScore userProfileInitInfo;

    @SerializedName("with_survey")
    public Boolean withSurvey;

    /**
     * Same HotSearchInfo type as hotSearchInfo under hot_info; either can be null without the
     * other.
     */
    @SerializedName("dou_discount_mix_info")
    public HotSearchInfo douDiscountMixInfo;

    @SerializedName("aweme_acl")
    public AclShareInfo awemeACLShareInfo;

    @SerializedName("activity")
    public ActivityStruct activity;

    @SerializedName("story_group")
    public StoryGroup storyGroup;

    @SerializedName("is_story")
    public Integer isStory;

    /**
     * visionSearch holds the vs_entry object, while has_vs_entry and need_vs_entry are separate
     * Boolean keys; nothing here derives one from another.
     */
    @SerializedName("vs_entry")
    public VisionSearchEntry visionSearch;

    @SerializedName("item_stitch")
    public Integer itemStitch;

    @SerializedName("cloud_game")
    public CloudGame cloudGame;

    @SerializedName("share_task")
    public ShareTaskV2 shareTask;

    @SerializedName("rapid_red_packet")
    public RapidRedPacketStructV2 rapidRedPacket;

    @SerializedName("show_sticker_guide")
    public Boolean showStickerGuide;

    /**
     * story_ttl is a number and story_ttl_label a separate string; the class does not compute one
     * from the other.
     */
    @SerializedName("story_ttl")
    public Integer storyTtl;

    @SerializedName("is_horizontal")
    public Boolean isHorizontal;

    /**
     * A second list of region strings besides geofencing; each is null when its key is missing.
     */
    @SerializedName("geofencing_regions")
    public List<String> geofencingRegions;

    @SerializedName("city")
    public String city;

    @SerializedName("follow_up_type")
    public Integer followUpType;

    @SerializedName("live_type")
    public String liveType;

    @SerializedName("hide_mix_entry")
    public Boolean hideMixEntry;

    /**
     * media_simid is an Integer while media_similar_id is a Long; a value past 2147483647 fits
     * only the latter.
     */
    @SerializedName("media_simid")
    public Integer mediaSimid;

    @SerializedName("media_similar_id")
    public Long mediaSimilarId;

    @SerializedName("is_text_mode")
    public Integer isTextMode;

    @SerializedName("story_ttl_label")
    public String storyTtlLabel;

    @SerializedName("is_first_video")
    public Boolean isFirstVideo;

    @SerializedName("cell_hotsearch_data")
    public HotSearchData cellHotSpotData;

    @SerializedName("nearby_circle_tip_info")
    public NearbyCircleTip nearbyCircleTip;

    @SerializedName("nearby_level")
    public Integer nearbyLevel;

    @SerializedName("bonus")
    public TcBonus bonus;

    @SerializedName("visual_search")
    public VisualSearchInfo visualSearchSameStyleProduct;

    @SerializedName("video_red_packet_info")
    public TCVideoRedPacketStructV2 videoRedPacketInfo;

    @SerializedName("guide_btn_type")
    public Integer guideBtnType;

    @SerializedName("is_in_scope")
    public Boolean isInScope;

    @SerializedName("tc21_light_up")
    public TC21InteractiveVideoStructV2 tc21LightUp;

    @SerializedName("toutiao_reading_bar")
    public ReadingBarStructV2 toutiaoReadingBar;

    @SerializedName("video_safety_check_control")
    public VideoSafetyControl videoSafetyCheckControl;

    @SerializedName("variety_video")
    public VSEpisodeStruct episodeStruct;

    @SerializedName("vs_bar")
    public VSBarStruct vsBar;

    @SerializedName("is_creator")
    public Boolean isCreator;

    @SerializedName("xigua_related_bar")
    public XiguaRelatedBarStruct xiguaRelatedBar;

    @SerializedName("ancestor_info")
    public AncestorInfoStruct ancestorInfo;

    @SerializedName("familiar_activity")
    public FamiliarActivityStructV2 familiarActivity;

    @SerializedName("effect_guide")
    public EffectGuideStruct effectGuide;

    /**
     * images and image_infos are distinct lists with distinct element types, filled from their own
     * keys.
     */
    @SerializedName("images")
    public List<ImageUrlStructV2> images;

    @SerializedName("poi_biz")
    public PoiBizStruct poiBizStruct;

    @SerializedName("need_mark_friend")
    public Boolean needMarkFriend;

    @SerializedName("questionnaire")
    public QuestionnaireStructV2 questionnaire;

    @SerializedName("horizontal_type")
    public Integer horizontalType;

    @SerializedName("fake_horizontal_info")
    public FakeHorizontalStructV2 fakeHorizontalInfo;

    /**
     * duet_origin_item_id is a plain String id, not an Aweme, unlike forward_item.
     */
    @SerializedName("duet_origin_item_id")
    public String duetOriginItemId;

    /**
     * guide_btn_text, guide_btn_schema and guide_btn_config, with the Integer guide_btn_type, are
     * four independent fields; any can be null while the others are set.
     */
    @SerializedName("guide_btn_text")
    public String guideBtnText;

    @SerializedName("is_karaoke")
    public Boolean isKaraoke;

    @SerializedName("related_search_bar")
    public RelatedSearchBarStruct relatedSearchBar;

    @SerializedName("impression_data")
    public ImpressionStructV2 impressionData;

    /**
     * Long, so it stays null when the key is absent instead of defaulting to 0.
     */
    @SerializedName("related_live_create_time")
    public Long relatedLiveCreateTime;

    @SerializedName("guide_btn_schema")
    public String guideBtnSchema;

    @SerializedName("guide_btn_config")
    public String guideBtnConfig;

    @SerializedName("is_force_placed")
    public Boolean isForcePlaced;

    @SerializedName("series_info")
    public SeriesStructV2 seriesInfo;

    @SerializedName("story_source_type")
    public Integer storySourceType;

    @SerializedName("share_from")
    public String shareFrom;

    @SerializedName("item_share")
    public Integer itemShare;

    @SerializedName("circle_info")
    public CircleTipStruct circleInfo;

    @SerializedName("is_meteor")
    public Integer isMeteor;

    @SerializedName("has_viewed")
    public Integer hasViewed;

    @SerializedName("groot_bottom_bar_info")
    public GrootBottomBarInfoV2 grootBottomBarInfo;

    @SerializedName("recommend_template")
    public RecommendTemplateStruct recommendTemplate;

    /**
     * show_follow_button arrives as an object of type ShowFollowButton, not a Boolean, so a bare
     * true in the JSON does not fit it.
     */
    @SerializedName("show_follow_button")
    public ShowFollowButton showFollowButton;

    @SerializedName("geohash")
    public String geohash;

    @SerializedName("reward_statistics")
    public RewardStatisticsStruct rewardStatistics;

    /**
     * transient keeps this map out of both Gson and Java serialization. Gson creates Aweme through
     * its no-arg constructor, so a parsed item starts with an empty HashMap; Java deserialization
     * does not run this initializer, so a deserialized item has null here until setExtras is
     * called.
     */
    transient Map<String, Object> extras = new HashMap<>();

    @Override
    public void setExtras(Map<String, Object> extras) {
        // Keeps the caller's map itself, not a copy, so later changes to that map show through
        // getExtras; passing null leaves extras null.
        this.extras = extras;
    }

    @Override
    public Map<String, Object> getExtras() {
        // Returns the live map, so puts into it change this item's extras; it is null after Java
        // deserialization or setExtras(null).
        return extras;
    }

    @Override
    public void finishBuild() {
    }

    public String getAid() {
        // Value of the aweme_id key, or null when the JSON had none.
        return aid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        // The only setter among these accessors; it changes this item's desc only, not that of
        // forwardItem.
        this.desc = desc;
    }

    public User getAuthor() {
        // Returns the embedded object itself, so edits through it change this Aweme; the same is
        // true of getVideo and getMusic.
        return author;
    }

    public Video getVideo() {
        return video;
    }

    public Music getMusic() {
        return music;
    }
}
