/*
 * Builds and sends the app's backend requests as static calls, grouped into catalog and feed,
 * search, detail, lists, cast, episode and link lookups, sharing, checkout, account, family, ad
 * timing and feedback. Most methods append a fixed numeric path segment to
 * HttpClient.getBaseUrl(), fill a fresh xUtils RequestParams with caller arguments and
 * per-endpoint constants, and hand it to HttpClient.send with a tag string and the caller's
 * ApiCallback. Results reach the caller only through that callback. Some methods also read global
 * state at call time: UserSession for uid and fid, App resources for APP_ID, prefs for flags, and
 * LocaleSettings for device facts. Those calls depend on that state being ready first.
 */
package com.prinolix.vodcy.api;

import android.text.TextUtils;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.App;
import com.prinolix.vodcy.c.ads.AdManager;
import com.prinolix.vodcy.core.utils.MainThreadRunner;
import com.prinolix.vodcy.core.account.UserSession;
import com.prinolix.vodcy.data.bean.ExtraParams;
import com.prinolix.vodcy.util.AppPrefs;
import com.prinolix.vodcy.util.CacheUtils;
import com.prinolix.vodcy.util.ClipboardUtil;
import com.prinolix.vodcy.util.LocaleSettings;
import com.prinolix.vodcy.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Holds no fields, and every member is a static method. Each call builds its own RequestParams, so
 * nothing carries over from one request to the next. Tags passed to HttpClient.send are often
 * shared across different paths, so a tag alone does not identify an endpoint.
 */
public class ApiRequests {


    // ========== Content / Feed ==========

    public static void getMainpageFilter(String path, ArrayList<ExtraParams.Params> paramList,
                                         int page, int pageSize, ApiCallback callback) {
        // Sends only page, page_size and the caller's extra pairs to a caller-chosen path. It adds
        // no sp_src, stageflag or signature, unlike getPagedList. The path is concatenated as-is,
        // so it must have the same slash-wrapped form as the literal paths in this class, e.g.
        // "/153/".
        String url = HttpClient.getBaseUrl() + path;
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        // A null or empty list skips the loop. Otherwise each pair is added in list order after
        // the paging fields, with key and value taken from getKey1 and getVal1 unchanged. No key
        // is checked or merged here.
        if (paramList != null && paramList.size() > 0) {
            for (ExtraParams.Params p : paramList) {
                params.addParameter(p.getKey1(), p.getVal1());
            }
        }
        // This tag is also used by getMovieFilter and getFilteredTvPage, while getFilteredPage
        // tags the same kind of request with the path itself.
        HttpClient.send(params, callback, "mmainpage_filter");
    }

    public static void getFilteredMainpage(String path,
                                           String orderby, String type, String genre, String pubdate,
                                           int page, int pageSize, String cntyno, ApiCallback callback) {
        // Every filter string is forwarded without an empty or null check, so callers decide what
        // "no filter" looks like. The tag passed to send is the path itself rather than a fixed
        // name.
        String url = HttpClient.getBaseUrl() + path;
        RequestParams params = new RequestParams(url);
        params.addParameter("orderby", orderby);
        params.addParameter("type", type);
        params.addParameter("genre", genre);
        params.addParameter("pubdate", pubdate);
        params.addParameter("page", page);
        params.addParameter("cntyno", cntyno);
        params.addParameter("page_size", pageSize);
        // This four-item sp_src list is repeated verbatim in searchMtt (both overloads),
        // getMovieFilter and getFilteredTvPage. A two-item list is used by getFlexT105Page,
        // getFeatureFlex and getPagedList, so a change to one set does not reach the other.
        params.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        // stageflag is a fixed 2 or 3 in every method that sends it except getFilteredTvPage,
        // which takes it from the caller.
        params.addParameter("stageflag", 2);
        HttpClient.send(params, callback, path);
    }

    public static void getTrailer(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/194/";
        // Sends the bare URL with no parameters. getFlexTab, getDiscoveryPage, getReviewMainpage,
        // getSearchPage, verifyShareLink, getPromoCode and both content-strategy calls follow the
        // same pattern.
        HttpClient.send(new RequestParams(url), callback, "trailer");
    }

    public static void getMTab(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/250/";
        RequestParams params = new RequestParams(url);
        // page_size is fixed at 30 and no page is sent, so this call cannot ask for anything past
        // what the server returns by default.
        params.addParameter("page_size", 30);
        params.addParameter("stageflag", 3);
        HttpClient.send(params, callback, "m_tab");
    }

    public static void getFlexTab(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/247/";
        HttpClient.send(new RequestParams(url), callback, "t_tab_flex_105");
    }

    public static void getFlexT105Page(int page, int pageSize, ApiCallback callback) {
        // Mirrors getFeatureFlex's paging and sp_src but with stageflag 2 instead of 3 and a
        // different path and tag.
        String url = HttpClient.getBaseUrl() + "/245/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("sp_src", "m_123,m_mflx");
        params.addParameter("stageflag", 2);
        HttpClient.send(params, callback, "feature_flex_t_105");
    }

    public static void getFeaturedSp(int page, int pageSize, ApiCallback callback) {
        // Plain paging with no sp_src or stageflag. getMfeatureSp3 has the same shape on /220/
        // with its own tag.
        String url = HttpClient.getBaseUrl() + "/226/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.send(params, callback, "mfeature_sp");
    }

    public static void getFeatureFlex(int page, int pageSize, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/252/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("sp_src", "m_123,m_mflx");
        params.addParameter("page_size", pageSize);
        params.addParameter("stageflag", 3);
        HttpClient.send(params, callback, "feature_flex_param");
    }

    public static void getMfeatureSp3(int page, int pageSize, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/220/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.send(params, callback, "mfeature_sp_3");
    }

    public static void getDiscoveryPage(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/230/";
        HttpClient.send(new RequestParams(url), callback, "discovery_page_2");
    }

    public static void getReviewMainpage(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/257/";
        HttpClient.send(new RequestParams(url), callback, "review_mainpage_2");
    }

    public static void getSearchPage(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/158/";
        HttpClient.send(new RequestParams(url), callback, "msearch_page");
    }

    public static void getSearchPageByType(int vType, ApiCallback callback) {
        // Uses a different path from getSearchPage, /219/ rather than /158/, but the same tag, and
        // adds only the numeric type.
        String url = HttpClient.getBaseUrl() + "/219/";
        RequestParams params = new RequestParams(url);
        params.addParameter("type", vType);
        HttpClient.send(params, callback, "msearch_page");
    }

    public static void searchMtt(String keyword, int page, int vType, ApiCallback callback) {
        // The only searchMtt overload that sends v_type. The two-argument overload below builds
        // the same request minus that key.
        String url = HttpClient.getBaseUrl() + "/148/";
        RequestParams params = new RequestParams(url);
        params.addParameter("keyword", keyword);
        params.addParameter("page", page);
        params.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        params.addParameter("stageflag", 2);
        params.addParameter("v_type", vType);
        HttpClient.send(params, callback, "search_mtt");
    }

    public static void searchMtt(String keyword, int page, ApiCallback callback) {
        // Identical to the overload above except v_type is omitted entirely rather than defaulted.
        String url = HttpClient.getBaseUrl() + "/148/";
        RequestParams params = new RequestParams(url);
        params.addParameter("keyword", keyword);
        params.addParameter("page", page);
        params.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        params.addParameter("stageflag", 2);
        HttpClient.send(params, callback, "search_mtt");
    }

    public static void searchUnion(String keyword, int page, ApiCallback callback) {
        // page_size is fixed at 30 and v_type at 0, so only keyword and page vary per call.
        String url = HttpClient.getBaseUrl() + "/205/";
        RequestParams params = new RequestParams(url);
        params.addParameter("keyword", keyword);
        params.addParameter("page", page);
        params.addParameter("page_size", 30);
        params.addParameter("stageflag", 2);
        params.addParameter("v_type", 0);
        HttpClient.send(params, callback, "search_union");
    }

    public static void searchReview(String keyword, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/255/";
        RequestParams params = new RequestParams(url);
        params.addParameter("keyword", keyword);
        HttpClient.send(params, callback, "search_review");
    }

    public static void searchSongBest(String content, String url, ApiCallback callback) {
        // The local is named apiUrl because the url parameter is a value sent as pl_url, not the
        // endpoint. Swapping them would post to the wrong address.
        String apiUrl = HttpClient.getBaseUrl() + "/180/";
        RequestParams params = new RequestParams(apiUrl);
        params.addParameter("pl_content", content);
        params.addParameter("pl_url", url);
        HttpClient.send(params, callback, "search_song_best");
    }

    public static void searchSongBestByPage(int page, String keyword, ApiCallback callback) {
        // Different path from searchSongBest, /36/ rather than /180/, and paged by keyword, yet
        // sent under the same tag.
        String apiUrl = HttpClient.getBaseUrl() + "/36/";
        RequestParams params = new RequestParams(apiUrl);
        params.addParameter("page", page);
        params.addParameter("keyword", keyword);
        HttpClient.send(params, callback, "search_song_best");
    }

    public static void getTakePartInfo(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/78/";
        RequestParams params = new RequestParams(url);
        params.addParameter("share_desc", "");
        HttpClient.send(params, callback, "take_part_info");
    }

    public static void getPagedList(String path, ArrayList<ExtraParams.Params> paramList,
                                    int page, int pageSize,
                                    String unixtime, String sig,
                                    ApiCallback callback) {
        // Parameters go in this order: page, sp_src, page_size, caller pairs, the optional
        // signature, then stageflag 3 last.
        String url = HttpClient.getBaseUrl() + path;
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("sp_src", "m_123,m_mflx");
        params.addParameter("page_size", pageSize);
        if (paramList != null && paramList.size() > 0) {
            for (ExtraParams.Params p : paramList) {
                params.addParameter(p.getKey1(), p.getVal1());
            }
        }
        // unixtime and sig are added together only when sig is non-empty, and unixtime itself is
        // never checked. For example, sig="" with unixtime="123" sends neither, while sig="x" with
        // a null unixtime still adds the unixtime key.
        if (!TextUtils.isEmpty(sig)) {
            params.addParameter("unixtime", unixtime);
            params.addParameter("sig", sig);
        }
        params.addParameter("stageflag", 3);
        HttpClient.send(params, callback, path);
    }

    public static void getFilteredPage(String path, ArrayList<ExtraParams.Params> paramList,
                                       int page, int pageSize, ApiCallback callback) {
        // Same request as getMainpageFilter, but tagged with the path rather than a fixed name.
        String url = HttpClient.getBaseUrl() + path;
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        if (paramList != null && paramList.size() > 0) {
            for (ExtraParams.Params p : paramList) {
                params.addParameter(p.getKey1(), p.getVal1());
            }
        }
        HttpClient.send(params, callback, path);
    }

    // ========== Movie / TV Detail ==========

    public static void getPageMainInfo(String movieId, String detailFrom, ApiCallback callback) {
        // Shares path /144/ and its tag with getSignedPageMainInfo. This unsigned form omits
        // api_ver and stageflag.
        String url = HttpClient.getBaseUrl() + "/144/";
        RequestParams params = new RequestParams(url);
        params.addParameter("m_id", movieId);
        params.addParameter("detail_from", detailFrom);
        // uid falls back to "0" in two cases: logged out, or logged in with getUser() returning
        // null. For example, isLoggedIn() true with a null user sends uid "0" instead of throwing.
        // getUser() is called twice, so the null check and the read each query the session.
        if (UserSession.isLoggedIn()) {
            params.addParameter("uid", UserSession.getUser() != null ? UserSession.getUser().uid : "0");
        } else {
            params.addParameter("uid", "0");
        }
        HttpClient.send(params, callback, "getNewPageMainInfo");
    }

    public static void getSignedPageMainInfo(String movieId, String detailFrom, String unixtime, String sig, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/144/";
        RequestParams params = new RequestParams(url);
        params.addParameter("m_id", movieId);
        params.addParameter("detail_from", detailFrom);
        // Adds api_ver 6 and stageflag 2 on top of the unsigned call, then applies the same
        // sig-gated signature rule as getPagedList.
        params.addParameter("api_ver", 6);
        params.addParameter("stageflag", 2);
        if (UserSession.isLoggedIn()) {
            params.addParameter("uid", UserSession.getUser() != null ? UserSession.getUser().uid : "0");
        } else {
            params.addParameter("uid", "0");
        }
        if (!TextUtils.isEmpty(sig)) {
            params.addParameter("unixtime", unixtime);
            params.addParameter("sig", sig);
        }
        HttpClient.send(params, callback, "getNewPageMainInfo");
    }

    public static void getTtDetail(String seasonId, ApiCallback callback) {
        // Sends season_id only and no uid, unlike getTtDetailV1, which keys by tt_id and adds the
        // session uid with the same "0" fallback.
        String url = HttpClient.getBaseUrl() + "/160/";
        RequestParams params = new RequestParams(url);
        params.addParameter("season_id", seasonId);
        HttpClient.send(params, callback, "tt_detail");
    }

    public static void getTtDetailV1(String ttId, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/202/";
        RequestParams params = new RequestParams(url);
        params.addParameter("tt_id", ttId);
        if (UserSession.isLoggedIn()) {
            params.addParameter("uid", UserSession.getUser() != null ? UserSession.getUser().uid : "0");
        } else {
            params.addParameter("uid", "0");
        }
        HttpClient.send(params, callback, "tt_detail_v1");
    }

    public static void getMyfTtDetail(String tvId, ApiCallback callback) {
        // Unsigned form of /169/. getMyfTtDetailSigned sends the same tvid and appends unixtime
        // and sig only when sig is non-empty.
        String url = HttpClient.getBaseUrl() + "/169/";
        RequestParams params = new RequestParams(url);
        params.addParameter("tvid", tvId);
        HttpClient.send(params, callback, "myf_ttdetail");
    }

    public static void getMyfTtDetailSigned(String tvId, String unixtime, String sig, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/169/";
        RequestParams params = new RequestParams(url);
        params.addParameter("tvid", tvId);
        if (!TextUtils.isEmpty(sig)) {
            params.addParameter("unixtime", unixtime);
            params.addParameter("sig", sig);
        }
        HttpClient.send(params, callback, "myf_ttdetail");
    }

    public static void getMyfTtMainpage(int page, int pageSize, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/167/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.send(params, callback, "myf_ttmainpage");
    }

    public static void getMdetailReview(String id, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/254/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", id);
        HttpClient.send(params, callback, "mdetail_review");
    }

    public static void getSourceInfo(String source, ApiCallback callback) {
        // getTbSource also uses the tag "tbsource", but it fetches an arbitrary URL by GET instead
        // of /165/.
        String url = HttpClient.getBaseUrl() + "/165/";
        RequestParams params = new RequestParams(url);
        params.addParameter("source", source);
        HttpClient.send(params, callback, "tbsource");
    }

    public static void getVideoSubtitle(String vId, String source, ApiCallback callback) {
        // Here v_type carries the caller's source string, whereas getMflxRsrcLink and searchMtt
        // send v_type as an int. The server receives whichever form each caller passes.
        String url = HttpClient.getBaseUrl() + "/163/";
        RequestParams params = new RequestParams(url);
        params.addParameter("v_id", vId);
        params.addParameter("v_type", source);
        HttpClient.send(params, callback, "video_subtitle");
    }

    public static void getMovieFilter(String orderby, String type, String genre,
                                      String pubdate, int page, int pageSize,
                                      ApiCallback callback) {
        // The movie filter on /153/ sends no cntyno, unlike getFilteredTvPage, and shares the
        // "mmainpage_filter" tag with it.
        String url = HttpClient.getBaseUrl() + "/153/";
        RequestParams params = new RequestParams(url);
        params.addParameter("orderby", orderby);
        params.addParameter("type", type);
        params.addParameter("genre", genre);
        params.addParameter("pubdate", pubdate);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        params.addParameter("stageflag", 2);
        HttpClient.send(params, callback, "mmainpage_filter");
    }

    public static void getTtMainpageRecommend(int page, int pageSize, ApiCallback callback) {
        // Uses a TV-only sp_src list and sends no stageflag.
        String url = HttpClient.getBaseUrl() + "/162/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("sp_src", "tv_123,tv_mflx");
        params.addParameter("page_size", pageSize);
        HttpClient.send(params, callback, "ttmainpage_recommend");
    }

    public static void getFilteredTvPage(String orderby, String type, String genre,
                                         String pubdate, int page, int pageSize,
                                         String cntyno, int stageflag, ApiCallback callback) {
        // The only filter call whose stageflag comes from the caller. The other filter calls
        // hard-code 2 or 3.
        String url = HttpClient.getBaseUrl() + "/156/";
        RequestParams params = new RequestParams(url);
        params.addParameter("orderby", orderby);
        params.addParameter("type", type);
        params.addParameter("genre", genre);
        params.addParameter("pubdate", pubdate);
        params.addParameter("page", page);
        params.addParameter("cntyno", cntyno);
        params.addParameter("page_size", pageSize);
        params.addParameter("sp_src", "m_123,m_mflx,m_123,tv_mflx");
        params.addParameter("stageflag", stageflag);
        HttpClient.send(params, callback, "mmainpage_filter");
    }

    // ========== Mlist / Ttlist ==========

    public static void getMlistPage(String mlistId, int page, int pageSize, ApiCallback callback) {
        // Paged list fetch keyed by mlist_id. It and getTtlistPage both reuse the detail tag
        // "getNewPageMainInfo" despite different paths and keys.
        String url = HttpClient.getBaseUrl() + "/177/";
        RequestParams params = new RequestParams(url);
        params.addParameter("mlist_id", mlistId);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.send(params, callback, "getNewPageMainInfo");
    }

    public static void getTtlistPage(String ttlistId, int page, int pageSize, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/179/";
        RequestParams params = new RequestParams(url);
        params.addParameter("ttlist_id", ttlistId);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.send(params, callback, "getNewPageMainInfo");
    }

    public static void getShowMlistMore(int page, int pageSize, String mlistId, int filterNo, ApiCallback callback) {
        // getShowMlistMoreById shares this tag but uses /216/ and sends the identifier under id
        // instead of mlist_id.
        String url = HttpClient.getBaseUrl() + "/190/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("mlist_id", mlistId);
        params.addParameter("filter_no", filterNo);
        HttpClient.send(params, callback, "show_mlist_more");
    }

    public static void getShowMlistMoreById(int page, int pageSize, String id, int filterNo, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/216/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("id", id);
        params.addParameter("filter_no", filterNo);
        HttpClient.send(params, callback, "show_mlist_more");
    }

    public static void getShowMlistSp(String mlistId, String orderby, String type, String genre, String pubdate, String cntyno, int page, int pageSize, ApiCallback callback) {
        // Sends mlist_id, paging and the five filter strings as given, with no sp_src or
        // stageflag.
        String url = HttpClient.getBaseUrl() + "/212/";
        RequestParams params = new RequestParams(url);
        params.addParameter("mlist_id", mlistId);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("orderby", orderby);
        params.addParameter("type", type);
        params.addParameter("genre", genre);
        params.addParameter("pubdate", pubdate);
        params.addParameter("cntyno", cntyno);
        HttpClient.send(params, callback, "show_mlist_sp");
    }

    public static void isMyTtUpdate(String favTt, ApiCallback callback) {
        // favTt is sent as a single favttids value. Any joining of several ids into one string is
        // the caller's job.
        String url = HttpClient.getBaseUrl() + "/193/";
        RequestParams params = new RequestParams(url);
        params.addParameter("favttids", favTt);
        HttpClient.send(params, callback, "is_my_tt_update");
    }

    public static void getShowTrendingMore(int page, int pageSize, String mlistId, int filterNo, ApiCallback callback) {
        // Sends mlist_id with paging and filter_no like getShowMlistMore, but to /217/ under its
        // own tag.
        String url = HttpClient.getBaseUrl() + "/217/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("mlist_id", mlistId);
        params.addParameter("filter_no", filterNo);
        HttpClient.send(params, callback, "show_trending_more");
    }

    public static void getShowTtlistMore(int page, int pageSize, String tvlistId, int filterNo, ApiCallback callback) {
        // The caller's tvlistId is sent under tvlist_id here, but under tlist_id in
        // getShowTlistSp3.
        String url = HttpClient.getBaseUrl() + "/189/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("tvlist_id", tvlistId);
        params.addParameter("filter_no", filterNo);
        HttpClient.send(params, callback, "show_ttlist_more");
    }

    public static void getShowYtlistSeeAll(String yid, int page, int pageSize, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/218/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", yid);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.send(params, callback, "show_ytlist_seeall");
    }

    public static void getTlistSpFilter(String id, String orderby, String genre, String pubdate, String g2, int page, int pageSize, ApiCallback callback) {
        // Shares the "show_tlist_sp_3" tag with getShowTlistSp3 but targets /267/, keys by id, and
        // sends g2 in place of type and cntyno.
        String url = HttpClient.getBaseUrl() + "/267/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", id);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("orderby", orderby);
        params.addParameter("genre", genre);
        params.addParameter("pubdate", pubdate);
        params.addParameter("g2", g2);
        HttpClient.send(params, callback, "show_tlist_sp_3");
    }

    public static void getShowStarList(String id, int page, int pageSize, ApiCallback callback) {
        // Both star-list calls key by slist_id. The "more" variant below adds filter_no and uses
        // /191/.
        String url = HttpClient.getBaseUrl() + "/188/";
        RequestParams params = new RequestParams(url);
        params.addParameter("slist_id", id);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.send(params, callback, "show_star_list");
    }

    public static void getShowStarListMore(int page, int pageSize, String slistId, int filterNo, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/191/";
        RequestParams params = new RequestParams(url);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("slist_id", slistId);
        params.addParameter("filter_no", filterNo);
        HttpClient.send(params, callback, "show_star_list_more");
    }

    public static void getShowTlistSp3(String tvlistId, String orderby, String type, String genre, String pubdate, String cntyno, int page, int pageSize, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/229/";
        RequestParams params = new RequestParams(url);
        // Same filter set as getShowMlistSp, but keyed by tlist_id on /229/.
        params.addParameter("tlist_id", tvlistId);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("orderby", orderby);
        params.addParameter("type", type);
        params.addParameter("genre", genre);
        params.addParameter("pubdate", pubdate);
        params.addParameter("cntyno", cntyno);
        HttpClient.send(params, callback, "show_tlist_sp_3");
    }

    // ========== Actor / Cast ==========

    public static void getCastMlist(String castid, ApiCallback callback) {
        // getCastMlistAlt sends the identical castid request to /185/ under the same tag, so the
        // two differ only by path.
        String url = HttpClient.getBaseUrl() + "/186/";
        RequestParams params = new RequestParams(url);
        params.addParameter("castid", castid);
        HttpClient.send(params, callback, "show_cast_mlist");
    }

    public static void getCastMlistAlt(String castid, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/185/";
        RequestParams params = new RequestParams(url);
        params.addParameter("castid", castid);
        HttpClient.send(params, callback, "show_cast_mlist");
    }

    public static void getActorMtvInfoFilter(int page, int pageSize, String castid, String type, String orderby, String genre, String pubdate, String cntyno, ApiCallback callback) {
        // Unlike most methods here, page and pageSize come first in this signature, ahead of
        // castid. Positional callers must follow this order.
        String url = HttpClient.getBaseUrl() + "/187/";
        RequestParams params = new RequestParams(url);
        params.addParameter("castid", castid);
        params.addParameter("type", type);
        params.addParameter("orderby", orderby);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        params.addParameter("genre", genre);
        params.addParameter("pubdate", pubdate);
        params.addParameter("cntyno", cntyno);
        HttpClient.send(params, callback, "show_actor_mtvinfo_filter");
    }

    public static void getStarsTab(String slistId, int page, int pageSize, ApiCallback callback) {
        // Paged fetch keyed by slist_id on /242/, separate from the star-list calls above.
        String url = HttpClient.getBaseUrl() + "/242/";
        RequestParams params = new RequestParams(url);
        params.addParameter("slist_id", slistId);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.send(params, callback, "stars_tab");
    }

    // ========== MFLX / EPS ==========

    public static void getMflxEps(String ssnId, String seasonEps, ApiCallback callback) {
        // Keys the season as season_id plus season_eps. getMflxEpsBySsn uses /203/ and the key
        // ssn_id, yet both report under "mflx_eps".
        String url = HttpClient.getBaseUrl() + "/200/";
        RequestParams params = new RequestParams(url);
        params.addParameter("season_id", ssnId);
        params.addParameter("season_eps", seasonEps);
        HttpClient.send(params, callback, "mflx_eps");
    }

    public static void getMflxEpsBySsn(String ssnId, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/203/";
        RequestParams params = new RequestParams(url);
        params.addParameter("ssn_id", ssnId);
        HttpClient.send(params, callback, "mflx_eps");
    }

    public static void getMflxRsrcLink(String vId, String vLink, int vType, ApiCallback callback) {
        // v_type is an int here, sent alongside the id and link exactly as passed.
        String url = HttpClient.getBaseUrl() + "/164/";
        RequestParams params = new RequestParams(url);
        params.addParameter("v_id", vId);
        params.addParameter("v_link", vLink);
        params.addParameter("v_type", vType);
        HttpClient.send(params, callback, "mflx_rsrc_link");
    }

    public static void postMflxSs3(String content, int type, String source, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/201/";
        // Forwards content, type and source unchanged. postRsrcLinkContent posts content and type
        // to /258/ and reuses the "mflx_rsrc_link" tag.
        RequestParams params = new RequestParams(url);
        params.addParameter("content", content);
        params.addParameter("type", type);
        params.addParameter("source", source);
        HttpClient.send(params, callback, "mflx_ss3");
    }

    public static void postRsrcLinkContent(String content, int type, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/258/";
        RequestParams params = new RequestParams(url);
        params.addParameter("content", content);
        params.addParameter("type", type);
        HttpClient.send(params, callback, "mflx_rsrc_link");
    }

    // ========== Tokens / Track ==========

    public static void getTtOwnLink(String ttId, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/151/";
        // Unsigned form with api_ver 6. The signed form below adds unixtime and sig.
        RequestParams params = new RequestParams(url);
        params.addParameter("tt_id", ttId);
        params.addParameter("api_ver", 6);
        HttpClient.send(params, callback, "tt_own_link");
    }

    public static void getTtOwnLinkSigned(String ttId, String unixtime, String sig, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/151/";
        RequestParams params = new RequestParams(url);
        params.addParameter("tt_id", ttId);
        params.addParameter("api_ver", 6);
        // Unlike the other signed calls, this adds unixtime and sig with no empty check, so null
        // or empty values are still placed in the request.
        params.addParameter("unixtime", unixtime);
        params.addParameter("sig", sig);
        HttpClient.send(params, callback, "tt_own_link");
    }

    public static void shareMlink(String link, String mid, String quality, ApiCallback callback) {
        // detail_from is the fixed string "7" here and in shareTtLink. shareTtLink also sends
        // api_ver 1.
        String url = HttpClient.getBaseUrl() + "/146/";
        RequestParams params = new RequestParams(url);
        params.addParameter("mlink", link);
        params.addParameter("mid", mid);
        params.addParameter("m_quality", quality);
        params.addParameter("detail_from", "7");
        HttpClient.send(params, callback, "mlink_share");
    }

    public static void shareTtLink(String link, String ttId, String quality, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/150/";
        RequestParams params = new RequestParams(url);
        params.addParameter("tt_link", link);
        params.addParameter("tt_id", ttId);
        params.addParameter("api_ver", 1);
        params.addParameter("tt_quality", quality);
        params.addParameter("detail_from", "7");
        HttpClient.send(params, callback, "tt_link_share");
    }

    public static void shareTrack(String vid, String vurl, String type, ApiCallback callback) {
        // The caller's vurl is sent under the key track. The tag "track_share" is also used by
        // trackShare on /221/ and shareLink2 on /204/.
        String url = HttpClient.getBaseUrl() + "/209/";
        RequestParams params = new RequestParams(url);
        params.addParameter("vid", vid);
        params.addParameter("track", vurl);
        params.addParameter("type", type);
        HttpClient.send(params, callback, "track_share");
    }

    public static void getTbSource(String url, ApiCallback callback) {
        // The only method here that calls sendGet, and the URL is used exactly as given with no
        // base URL prefix.
        HttpClient.sendGet(new RequestParams(url), callback, "tbsource");
    }

    public static void trackShare(String id, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/221/";
        RequestParams params = new RequestParams(url);
        params.addParameter("m_id", id);
        HttpClient.send(params, callback, "track_share");
    }

    public static void shareLink2(String id, String link, int type, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/204/";
        RequestParams params = new RequestParams(url);
        params.addParameter("id", id);
        params.addParameter("link", link);
        params.addParameter("type", type);
        HttpClient.send(params, callback, "track_share");
    }

    public static void shareLink(String yid, String link, int type, ApiCallback callback) {
        // Keys by yid on /103/ under "link_share", unlike shareLink2, which keys by id on /204/.
        String url = HttpClient.getBaseUrl() + "/103/";
        RequestParams params = new RequestParams(url);
        params.addParameter("yid", yid);
        params.addParameter("link", link);
        params.addParameter("type", type);
        HttpClient.send(params, callback, "link_share");
    }

    public static void verifyShareLink(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/182/";
        HttpClient.send(new RequestParams(url), callback, "verify_sharelink");
    }

    public static void verifyGooglePurchase(String packageName, String productId, String purchaseToken, String uuid, String receiptcontext, ApiCallback callback) {
        // The five caller values are forwarded in argument order with no validation or defaults.
        // The uid key here holds packageName, not the session uid.
        String url = HttpClient.getBaseUrl() + "/263/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", packageName);
        params.addParameter("gp", productId);
        params.addParameter("amount", purchaseToken);
        params.addParameter("channel", uuid);
        params.addParameter("oper", receiptcontext);
        HttpClient.send(params, callback, "iap_vertify_gp");
    }

    public static void checkoutStrip(ApiCallback callback) {
        // The checkout methods read uid from UserSession.getUid() at call time instead of taking
        // it as an argument, so the session must already hold the intended user.
        String url = HttpClient.getBaseUrl() + "/302/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", UserSession.getUid());
        HttpClient.send(params, callback, "strip_checkout");
    }

    public static void cancelStripSub(String pid, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/303/";
        RequestParams params = new RequestParams(url);
        params.addParameter("pid", pid);
        params.addParameter("uid", UserSession.getUid());
        HttpClient.send(params, callback, "strip_sub_cancel");
    }

    public static void resumeStrip(String pid, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/309/";
        RequestParams params = new RequestParams(url);
        params.addParameter("pid", pid);
        params.addParameter("uid", UserSession.getUid());
        HttpClient.send(params, callback, "strip_resume");
    }

    public static void checkoutStripSub(String sId, String oemlist, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/299/";
        RequestParams params = new RequestParams(url);
        // Sends oemlist as pid and sId as trial, and shares the "strip_checkout" tag with
        // checkoutStrip on a different path.
        params.addParameter("pid", oemlist);
        params.addParameter("trial", sId);
        params.addParameter("uid", UserSession.getUid());
        HttpClient.send(params, callback, "strip_checkout");
    }

    public static void upgradeStrip(String pid, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/308/";
        RequestParams params = new RequestParams(url);
        params.addParameter("pid", pid);
        params.addParameter("uid", UserSession.getUid());
        HttpClient.send(params, callback, "strip_upgrade");
    }

    public static void getStripProduct(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/300/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", UserSession.getUid());
        HttpClient.send(params, callback, "strip_product");
    }

    // ========== User / Auth ==========

    public static void getUserInfo(String uid, ApiCallback callback) {
        // uid is passed in explicitly here and in logOut, not read from UserSession.
        String url = HttpClient.getBaseUrl() + "/115/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        HttpClient.send(params, callback, "getUserInfo");
    }

    public static void logOut(String uid, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/28/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        HttpClient.send(params, callback, "log_out");
    }

    public static void resetPassword(String email, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/117/";
        RequestParams params = new RequestParams(url);
        // app_id is read from the APP_ID integer resource through App.getInstance(), so the App
        // instance must exist before this runs. getAdTimeInfo relies on the same lookup.
        params.addParameter("app_id", App.getInstance().getResources().getInteger(R.integer.APP_ID));
        params.addParameter("email", email);
        HttpClient.send(params, callback, "resetPassword");
    }

    public static void loginOrSignUpThirdParty(int type, String email, String gmail, String pwd, int action, String tpId, String tpFace, String tpName, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/286/";
        RequestParams params = new RequestParams(url);
        // Shares /286/ and its tag with loginOrSignUp but adds the gmail and third-party profile
        // fields and the ms/ds flags. The caller's action is sent under thridparty_g.
        params.addParameter("type", type);
        params.addParameter("gmail", gmail);
        params.addParameter("email", email);
        params.addParameter("pwd", pwd);
        params.addParameter("thridparty_g", action);
        params.addParameter("tp_tpid", tpId);
        params.addParameter("tp_face", tpFace);
        params.addParameter("tp_name", tpName);
        // The stored MOVIE_TYPE value is cast to Boolean, defaulting to FALSE, and sent as 1 or 0.
        // A non-Boolean value stored under that key would throw ClassCastException here.
        params.addParameter("ms", ((Boolean) SpUtils.get(App.getInstance(), "MOVIE_TYPE", Boolean.FALSE)).booleanValue() ? 1 : 0);
        // DOWNLOAD_MODE is read through AppPrefs rather than SpUtils and mapped the same way, true
        // to 1 and false to 0.
        params.addParameter("ds", AppPrefs.getBoolean(App.getInstance(), "DOWNLOAD_MODE", false) ? 1 : 0);
        HttpClient.send(params, callback, "toLoginSignUp");
    }

    public static void loginOrSignUp(int type, String email, String pwd, int action, String code, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/286/";
        RequestParams params = new RequestParams(url);
        // The email and password form sends code instead of the third-party fields and sends no ms
        // or ds flags.
        params.addParameter("type", type);
        params.addParameter("email", email);
        params.addParameter("pwd", pwd);
        params.addParameter("thridparty_g", action);
        params.addParameter("code", code);
        HttpClient.send(params, callback, "toLoginSignUp");
    }

    public static void sendLoginMail(String email, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/285/";
        RequestParams params = new RequestParams(url);
        // Sends only the address, under mail, to /285/. The tag is shared with both login calls.
        params.addParameter("mail", email);
        HttpClient.send(params, callback, "toLoginSignUp");
    }

    public static void getPromoCode(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/295/";
        HttpClient.send(new RequestParams(url), callback, "promo_code");
    }

    // ========== Family ==========

    public static void getFamilyList(String uid, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/284/";
        RequestParams params = new RequestParams(url);
        params.addParameter("uid", uid);
        // fid comes from UserSession.getUser() with no null check, so all three family calls throw
        // NullPointerException when no user object is loaded. Call them only after login has
        // filled the session.
        params.addParameter("fid", UserSession.getUser().fid);
        HttpClient.send(params, callback, "family_list");
    }

    public static void addFamilyMember(String email, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/282/";
        RequestParams params = new RequestParams(url);
        params.addParameter("mail", email);
        // Same fid source as getFamilyList. The member is identified by email under mail.
        params.addParameter("fid", UserSession.getUser().fid);
        HttpClient.send(params, callback, "family_add");
    }

    public static void deleteFamilyMember(String email, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/283/";
        RequestParams params = new RequestParams(url);
        params.addParameter("mail", email);
        params.addParameter("fid", UserSession.getUser().fid);
        HttpClient.send(params, callback, "family_del");
    }

    // ========== Other info / Misc ==========

    public static void getContentStrategy(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/192/";
        HttpClient.send(new RequestParams(url), callback, "content_strategy");
    }

    public static void getContentStrategyAlt(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/181/";
        HttpClient.send(new RequestParams(url), callback, "content_strategy");
    }

    public static void getAppBootstrap(String token, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/87/";
        RequestParams params = new RequestParams(url);
        // Every device field is read fresh at call time. The timezone offset is turned into a
        // string by concatenation before it is sent.
        params.addParameter("timezone", "" + LocaleSettings.getTimezoneOffset());
        params.addParameter("channel", CacheUtils.getChannel());
        params.addParameter("brand", LocaleSettings.getBrand());
        params.addParameter("model", LocaleSettings.getModel());
        params.addParameter("device_type", LocaleSettings.getDeviceType(App.getInstance()));
        // SIM presence is sent as the string "1" or "0", not as a boolean.
        params.addParameter("simcard", LocaleSettings.isSimCardPresent() ? "1" : "0");
        params.addParameter("net", ClipboardUtil.getNetType());
        params.addParameter("mheader", "6");
        // The caller's token is sent under r2, and apk_name comes from the running package name.
        // This request reuses the "getNewPageMainInfo" tag.
        params.addParameter("r2", token);
        params.addParameter("apk_name", "" + App.getInstance().getPackageName());
        HttpClient.send(params, callback, "getNewPageMainInfo");
    }

    public static void getAdTimeTimesByList(String adType, List<String> times, int timer, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/125/";
        RequestParams params = new RequestParams(url);
        // Each entry becomes data_<index> in list order. For example, ["a","b"] sends data_0=a and
        // data_1=b. An empty list sends none, and a null list throws before anything is sent.
        for (int i = 0; i < times.size(); i++) {
            params.addParameter("data_" + i, times.get(i));
        }
        params.addParameter("yid", adType);
        // timer is sent as f_type. getAdTimeTimesByParams sends sparams instead and posts to
        // /124/, while both keep the "getAdTimeTimesInfo" tag.
        params.addParameter("f_type", timer);
        HttpClient.send(params, callback, "getAdTimeTimesInfo");
    }

    public static void getAdTimeTimesByParams(String adType, List<String> times, String sparams, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/124/";
        RequestParams params = new RequestParams(url);
        // Same data_<index> numbering as the list variant, so the same null and empty rules apply.
        for (int i = 0; i < times.size(); i++) {
            params.addParameter("data_" + i, times.get(i));
        }
        params.addParameter("sparams", sparams);
        params.addParameter("yid", adType);
        HttpClient.send(params, callback, "getAdTimeTimesInfo");
    }

    public static void getAdTimeInfo(ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/84/";
        // Sends only app_id. It shares its tag with both data_-indexed ad-time calls.
        RequestParams params = new RequestParams(url);
        params.addParameter("app_id", App.getInstance().getResources().getInteger(R.integer.APP_ID));
        HttpClient.send(params, callback, "getAdTimeTimesInfo");
    }

    public static void getInfo(String uid, ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/145/";
        RequestParams params = new RequestParams(url);
        // The uid argument is sent under the key info, to /145/, with the shared
        // "getNewPageMainInfo" tag.
        params.addParameter("info", uid);
        HttpClient.send(params, callback, "getNewPageMainInfo");
    }

    // Fetches in the background and reports the result on the main thread.
    public static void fetchUrlAsync(final String url, final ApiCallback callback) {
        // The blocking fetchSync runs off the main thread. Its result is captured as final so the
        // posted Runnable can read it once it hops back.
        MainThreadRunner.runAsync(new Runnable() {
            @Override
            public void run() {
                final String result = HttpClient.fetchSync(url);
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        // TextUtils.isEmpty treats null as empty, so a null result and an empty
                        // body both become onFailure(-1, "connect fail"). Any non-empty body is
                        // passed on as onSuccess(0, result) whatever it contains.
                        if (TextUtils.isEmpty(result)) {
                            callback.onFailure(-1, "connect fail");
                        } else {
                            callback.onSuccess(0, result);
                        }
                    }
                });
            }
        });
    }

    // Fetches in the background and reports the result on the background thread.
    public static void fetchUrlAsyncSimple(final String url, final ApiCallback callback) {
        // No hop back to the main thread happens, so the callback runs on the worker and must not
        // touch views directly.
        MainThreadRunner.runAsync(new Runnable() {
            @Override
            public void run() {
                String result = HttpClient.fetchSync(url);
                // Uses the same rule as fetchUrlAsync: null or empty gives onFailure(-1, "connect
                // fail"), and anything else gives onSuccess(0, result).
                if (TextUtils.isEmpty(result)) {
                    callback.onFailure(-1, "connect fail");
                } else {
                    callback.onSuccess(0, result);
                }
            }
        });
    }

    public static void downloadFile(String url, String filePath, FileCallback callback) {
        // The url is used as given with no base URL prefix, and progress and results go to a
        // FileCallback rather than an ApiCallback.
        HttpClient.download(new RequestParams(url), filePath, callback);
    }

    /**
     * Posts to /5/ under the same tag as submitFeedbackMail, but also sends msource and cclang.
     */
    public static void submitFeedback(int type, String yid, int msource,
                                      String cclang, String content, String email,
                                      ApiCallback callback) {
        String url = HttpClient.getBaseUrl() + "/5/";
        RequestParams params = new RequestParams(url);
        params.addParameter("fb_type", type);
        params.addParameter("yid", yid);
        params.addParameter("content", content);
        params.addParameter("mail", email);
        params.addParameter("msource", msource);
        params.addParameter("cclang", cclang);
        // update_time is filled from AdManager's defaultCode and securitypatch from the IDFA
        // preference, which is an empty string when unset. submitFeedbackMail fills both the same
        // way.
        params.addParameter("update_time", AdManager.getInstance().defaultCode);
        params.addParameter("securitypatch", AppPrefs.getString(App.getInstance(), "IDFA", ""));
        HttpClient.send(params, callback, "commit_user_feedback_new");
    }

    public static void submitFeedbackMail(int type, String yid, String email, String content, ApiCallback callback) {
        // The argument order here is email then content, the reverse of submitFeedback's content
        // then email. Swapping call sites between the two silently swaps the fields.
        String url = HttpClient.getBaseUrl() + "/5/";
        RequestParams params = new RequestParams(url);
        params.addParameter("fb_type", type);
        params.addParameter("yid", yid);
        params.addParameter("mail", email);
        params.addParameter("content", content);
        params.addParameter("update_time", AdManager.getInstance().defaultCode);
        params.addParameter("securitypatch", AppPrefs.getString(App.getInstance(), "IDFA", ""));
        HttpClient.send(params, callback, "commit_user_feedback_new");
    }

    public static void getCharts(String list, String type, ApiCallback callback) {
        // Always asks for page 1 with 30 items. getChartsPaging takes paging from the caller but
        // uses /232/ and a different tag.
        String url = HttpClient.getBaseUrl() + "/231/";
        RequestParams params = new RequestParams(url);
        params.addParameter("g1", list);
        params.addParameter("g2", type);
        params.addParameter("page", 1);
        params.addParameter("page_size", 30);
        HttpClient.send(params, callback, "mt_charts");
    }

    public static void getChartsPaging(String g1, String g2, int page, int pageSize, ApiCallback callback) {
        // g1 and g2 are forwarded as given, matching the keys getCharts uses for its list and type
        // arguments.
        String url = HttpClient.getBaseUrl() + "/232/";
        RequestParams params = new RequestParams(url);
        params.addParameter("g1", g1);
        params.addParameter("g2", g2);
        params.addParameter("page", page);
        params.addParameter("page_size", pageSize);
        HttpClient.send(params, callback, "mt_charts_paging");
    }

    // Intentionally does nothing.
    public static void report(String first, String second, String third, String fourth, String fifth, ApiCallback callback) {}
}
