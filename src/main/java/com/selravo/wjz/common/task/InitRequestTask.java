/*
 * Runs the start-up requests and tracks each with one bit: constant list, splash and ad data, left
 * menu, settings and, for a logged-in user, budget advice. Each reply handler stores its data in
 * preferences or the cache, posts bus events, sets its bit and calls notifyIfComplete. That method
 * posts event 36 and finishes the callback once the set bits equal the expected ones. Parts
 * fetched within the last 24 hours set their bit without sending a request. Budget advice first
 * waits for a config sync on a new thread, and ConfigSubscriber and BudgetAdviceConsumer bring it
 * back to the main thread.
 */
package com.selravo.wjz.common.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravo.wjz.activity.MyApplication;
import com.selravo.wjz.common.AppLog;
import com.selravo.wjz.common.TaskService;
import com.selravo.wjz.model.api.GfNoticeClass;
import com.selravo.wjz.model.api.response.RespBootPic;
import com.selravo.wjz.model.api.response.RespBudgetAdviceList;
import com.selravo.wjz.model.api.response.RespConstList;
import com.selravo.wjz.model.api.response.RespTBase;
import com.selravo.wjz.model.view.CirclePointModel;
import com.selravo.wjz.utils.CacheStore;
import com.selravo.wjz.utils.DateUtils;
import com.selravo.wjz.utils.JsonUtils;
import com.selravo.wjz.utils.PreferenceStore;
import com.selravo.wjz.utils.StringUtils;
import com.selravo.wjz.utils.UserSession;
import com.selravo.wjz.logic.CirclePointLogic;
import com.selravo.wjz.api.callback.ApiCallback;
import com.selravo.wjz.api.imp.ApiClient;
import com.selravo.wjz.task.Task;
import com.selravo.wjz.task.TaskCallback;
import com.selravo.wjz.other.BusEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InitRequestTask implements Task {

    private final String logTag = "TaskRequestEvent";

    /**
     * Each part owns one power-of-two bit, so the OR of the finished parts names exactly which are
     * in; all five together make 31.
     */
    private final int bootPicFlag = 1;

    private final int settingFlag = 2;

    private final int constListFlag = 4;

    private final int menuFlag = 8;
    private final int budgetFlag = 16;

    /**
     * These bits must all be set before completion. The constructor sets 15, and
     * requestBudgetAdvice replaces it with 15 when no user is logged in or 31 when one is.
     */
    private int expectedFlags;

    /**
     * Set both by reply handlers and by parts skipped because they are still fresh; it is compared
     * with expectedFlags for equality, not as a subset.
     */
    private int completedFlags;
    private TaskCallback<Task> callback;

    public InitRequestTask() {
        expectedFlags = bootPicFlag | settingFlag | constListFlag | menuFlag;
        completedFlags = 0;
    }

    @Override
    public void setCallback(TaskCallback<Task> callback) {
        this.callback = callback;
    }

    /**
     * Order matters: requestBudgetAdvice runs last and settles expectedFlags, so any check made
     * before it compares against the constructor's 15.
     */
    @Override
    public void execute() {
        if (callback != null) {
            requestConstList();
            requestBootPic();
            markSettingDone();
            requestMenu();
            requestBudgetAdvice();
        } else {
            // With no callback, no request is sent and all five bits are marked done directly.
            // The five bits are also what is expected here; against the four set in the
            // constructor they would never match, and event 36 would never be posted.
            expectedFlags = bootPicFlag | settingFlag | constListFlag | menuFlag | budgetFlag;
            completedFlags |= bootPicFlag;
            completedFlags |= settingFlag;
            completedFlags |= constListFlag;
            completedFlags |= menuFlag;
            completedFlags |= budgetFlag;
            notifyIfComplete();
        }
    }


    /**
     * Settings send no request in this task, so their bit is set at once.
     */
    private void markSettingDone() {
        completedFlags |= settingFlag;
        notifyIfComplete();
    }

    /**
     * Decides whether budget advice is expected, reads this user's stored times and either fetches
     * after a config sync or marks the part done.
     */
    @SuppressLint("CheckResult")
    private void requestBudgetAdvice() {
        // A user id of zero or less means no logged-in user, so the budget part is dropped from
        // what is expected and nothing is fetched.
        if (UserSession.getInstance().getUserId() <= 0) {
            expectedFlags = bootPicFlag | settingFlag | constListFlag | menuFlag;
            return;
        } else {
            expectedFlags = bootPicFlag | settingFlag | constListFlag | menuFlag | budgetFlag;
        }

        final PreferenceStore store = new PreferenceStore(MyApplication.getAppContext());
        final long userId = UserSession.getInstance().getUserId();
        // These are the defaults when nothing is stored for this user: date "0" and a last update
        // time of 0 for the check below.
        String dateString = "0";
        long lastUpdateTime = 0;

        // One JSON map holds all users, keyed by user id, and each value is "A,B". A is the
        // millisecond time of the newest advice seen, formatted as "yyyy-MM-dd HH:mm:ss" to be
        // sent as the starting point. B is when that fetch was stored. A value with no comma
        // leaves both defaults.
        String oldString = store.getString("/campaign/budget_advice", "");
        if (!TextUtils.isEmpty(oldString)) {
            HashMap<String, String> hashMap = JsonUtils.fromJson(oldString, HashMap.class);
            if (hashMap.containsKey(String.valueOf(userId))) {
                String updateString = hashMap.get(String.valueOf(userId));
                if (updateString.contains(",")) {
                    String[] updateValues = updateString.split(",");
                    dateString = updateValues[0];
                    lastUpdateTime = Long.valueOf(updateValues[1]);
                    if (!TextUtils.isEmpty(dateString)) {
                        dateString = DateUtils.format(Long.valueOf(dateString), "yyyy-MM-dd HH:mm:ss");
                    }
                }
            }
        }

        // Refetch only after at least a day has passed. If B is 90,000,000 ms in the past,
        // 90,000,000 >= 86,400,000 and the fetch runs; at 80,000,000 ms it is skipped. A negative
        // B also skips.
        if (lastUpdateTime >= 0 && DateUtils.getCurrentTime(true) - lastUpdateTime >= 24 * 60 * 60 * 1000) {
            Single.create(ConfigSubscriber.getInstance())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BudgetAdviceConsumer.create(this, store, userId, dateString));
        } else {
            // Advice fetched less than 24 h ago needs no request, so its part is done: the
            // budget bit is expected, and without it the task would never complete.
            completedFlags |= budgetFlag;
            notifyIfComplete();
        }
    }

    /**
     * Called by BudgetAdviceConsumer once the config sync ends. It sends the formatted date, or
     * "0" when the date is empty, and the callback below handles the reply.
     */
    final void fetchBudgetAdvice(PreferenceStore store, long userId, String dateString) {
        ApiCallback<RespBudgetAdviceList> apiCallback = new ApiCallback<RespBudgetAdviceList>() {
            @Override
            public void finish(RespBudgetAdviceList reply) {
                handleBudgetAdvice(reply);
                // Like the other replies, this one checks for completion after its own, so the
                // task also completes when it comes last.
                notifyIfComplete();
            }

            public void handleBudgetAdvice(RespBudgetAdviceList reply) {
                // The bit is set before any check, so an empty or failed reply still counts as
                // done.
                completedFlags |= budgetFlag;
                // The null check comes before the status is read.
                if (reply == null || reply.getData() == null) {
                    return;
                }
                if (!"0000".equalsIgnoreCase(reply.getStatus())) {
                    return;
                }
                // On success, the advice list goes to TaskService as an intent extra before the
                // stored times are updated.
                BudgetAdviceData budgetAdviceData = new BudgetAdviceData(reply.getData().getBudgetAdvices());
                Intent intent = new Intent(MyApplication.getAppContext(), TaskService.class);
                intent.putExtra(TaskService.TASK_TYPE, budgetAdviceData);
                MyApplication.getAppContext().startService(intent);

                // The new A starts as the date that was sent and becomes the updated_time of the
                // last item when the list is non-empty. B becomes now, so the next request starts
                // from the newest advice seen.
                long latestTime = DateUtils.parse(dateString, "yyyy-MM-dd HH:mm:ss");
                List<RespBudgetAdviceList.RespBudgetAdvice> budgetAdvices = reply.getData().getBudgetAdvices();
                if (budgetAdvices != null && budgetAdvices.size() > 0) {
                    RespBudgetAdviceList.RespBudgetAdvice budgetAdvice = budgetAdvices.get(budgetAdvices.size() - 1);
                    String updatedTime = budgetAdvice.getUpdated_time();
                    latestTime = DateUtils.parse(updatedTime, "yyyy-MM-dd HH:mm:ss");
                }
                String newString = latestTime + "," + DateUtils.getCurrentTime(true);
                saveBudgetAdvice(store, newString);
            }
        };
        ApiClient.requestBudgetAdvice(userId, TextUtils.isEmpty(dateString) ? "0" : dateString, apiCallback, hashCode());
    }

    /**
     * Rewrites the shared JSON map. Only the current session user's entry is replaced, other
     * users' entries stay, and an empty store starts a new map.
     */
    private void saveBudgetAdvice(PreferenceStore store, String newString) {
        String oldString = store.getString("/campaign/budget_advice", "");
        if (!TextUtils.isEmpty(oldString)) {
            HashMap<String, String> hashMap = JsonUtils.fromJson(oldString, HashMap.class);
            hashMap.put(String.valueOf(UserSession.getInstance().getUserId()), newString);
            store.putString("/campaign/budget_advice", JsonUtils.toJson(hashMap, Map.class));
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(String.valueOf(UserSession.getInstance().getUserId()), newString);
            store.putString("/campaign/budget_advice", JsonUtils.toJson(hashMap, Map.class));
        }
    }

    /**
     * Fetches the left menu. Its bit is set whatever the status, and only a non-empty list is
     * posted as event 217.
     */
    private void requestMenu() {
        ApiClient.requestLeftMenu(new ApiCallback<RespTBase<List<RespConstList.Left_menu_defineModel>>>() {
            @Override
            public void finish(RespTBase<List<RespConstList.Left_menu_defineModel>> reply) {
                handleMenu(reply);
            }

            public void handleMenu(RespTBase<List<RespConstList.Left_menu_defineModel>> reply) {
                completedFlags |= menuFlag;
                if ("0000".equals(reply.getStatus())) {
                    List<RespConstList.Left_menu_defineModel> left_menu_defineModels = reply.getData();
                    if (left_menu_defineModels != null && left_menu_defineModels.size() > 0) {
                        EventBus.getDefault().post(new BusEvent(217, left_menu_defineModels));
                    }
                }

                notifyIfComplete();
            }
        }, hashCode());
    }

    private void requestConstList() {
        // Cache time under id 223442. The list is refetched only after 86,400,000 ms. Otherwise no
        // request is sent.
        long update_time = CacheStore.getTime("/base/const_list", 223442L);
        if (update_time >= 0 && DateUtils.getCurrentTime(true) - update_time >= 24 * 60 * 60 * 1000) {
            ApiClient.requestConstList(new ApiCallback<RespConstList>() {
                @Override
                public void finish(RespConstList reply) {
                    handleConstList(reply);
                }

                public void handleConstList(RespConstList reply) {
                    completedFlags |= constListFlag;
                    if ("0000".equals(reply.getStatus())) {//设置缓存
                        // The cache time is written only on status "0000", so a failed reply keeps
                        // the old time and the list is fetched again on the next run.
                        CacheStore.putTime("/base/const_list", 223442L, DateUtils.getCurrentTime(true));
                        //设置本地时间和系统时间交互的时间戳
                        DateUtils.syncServerTime(reply.getDate_timestamp());

                        RespConstList.Client_share_paramModel client_share_paramModel = reply.getClient_share_param();
                        PreferenceStore store = new PreferenceStore(MyApplication.getAppContext());
                        // Title, content and link are each stored only when non-empty, so an empty
                        // field keeps the value already stored.
                        if (client_share_paramModel != null) {
                            if (StringUtils.isNotEmpty(client_share_paramModel.getTitle()))
                                store.putString("share_app_title", client_share_paramModel.getTitle());
                            if (StringUtils.isNotEmpty(client_share_paramModel.getContent()))
                                store.putString("share_app_content", client_share_paramModel.getContent());
                            if (StringUtils.isNotEmpty(client_share_paramModel.getLink()))
                                store.putString("share_app_link", client_share_paramModel.getLink());
                        }
                        List<String> bill_tips = reply.getBill_tips();
                        if (bill_tips != null && bill_tips.size() > 0) {
                            store.putString("cons_list", new Gson().toJson(bill_tips));
                        }

                        if (reply.getTemple_bill_tips() != null) {
                            store.putString("templete_bill_tips", new Gson().toJson(reply.getTemple_bill_tips()));
                        }
                        // Unlike the share fields, a missing credit card URL clears the stored
                        // value to an empty string.
                        if (reply.getGo_credit_card() != null) {
                            store.putString("sp_to_credit_card_url", reply.getGo_credit_card());
                        } else {
                            store.putString("sp_to_credit_card_url", "");
                        }

                        // Event 29 is posted only after all the values above are stored.
                        EventBus.getDefault().post(new BusEvent(29));
                    }

                    notifyIfComplete();
                }
            }, hashCode());
        } else {
            // A list still fresh is done too: without its bit, every start within 24 h of the
            // last fetch would never complete.
            completedFlags |= constListFlag;
            notifyIfComplete();
        }
    }

    /**
     * Fetches splash pictures, the marquee and a pop-up ad. Its bit is set whatever the status.
     */
    private void requestBootPic() {
        ApiClient.requestBootPic(new ApiCallback<RespBootPic>() {
            @Override
            public void finish(RespBootPic reply) {
                handleBootPic(reply);
            }

            public void handleBootPic(RespBootPic reply) {
                completedFlags |= bootPicFlag;
                if ("0000".equalsIgnoreCase(reply.getStatus())) {
                    List<RespBootPic.BootPic> bootPics = reply.getBoot_pic();
                    GfNoticeClass adPop = reply.getAd_pop_once_one_start();
                    RespBootPic.AdMarquee adMarquee = reply.getAd_marquee();

                    PreferenceStore adStore = new PreferenceStore(MyApplication.getAppContext(), "ad_filename");
                    // The marquee is posted sticky, so a subscriber that registers later still
                    // receives it. It is skipped when the ad store holds true under "admarquee"
                    // plus its id.
                    if (adMarquee != null && StringUtils.isNotEmpty(adMarquee.getContent())
                            && !adStore.getBoolean("admarquee" + adMarquee.getId(), false)) {
                        EventBus.getDefault().postSticky(new BusEvent(212, adMarquee));
                    }

                    // The splash list is saved as JSON, and an empty or missing list clears what
                    // was saved.
                    if (bootPics != null && bootPics.size() > 0) {
                        String jsonStr = new Gson().toJson(bootPics);
                        adStore.putString("ad_splash", jsonStr);
                        postBootPicUrl(jsonStr);
                    } else {
                        adStore.putString("ad_splash", "");
                    }

                    if (adPop != null) {
                        // The pop-up id is compared with the stored one, 0 when none is stored.
                        // With 5 stored and 7 received, 7 is saved, the dot is shown, events 59
                        // and 58 are posted and key "5" is removed. With 5 received, only 58 is
                        // posted, and only while key "5" is not true.
                        long adId = adStore.getLong("ad_id", 0L);
                        //服务端返回的广告id大于本地广告id时，保存新的广告id
                        if (adPop.getId() > adId) {
                            adStore.putLong("ad_id", adPop.getId());
                            CirclePointLogic.showPoint(1L);
                            AppLog.log(logTag, "服务端返回结果表明,EB_SHOW_CIRCLE_POINT需要显示小圆点");
                            EventBus.getDefault().post(new BusEvent(59, new CirclePointModel(1L, true)));
                            EventBus.getDefault().post(new BusEvent(58, adPop));
                            adStore.remove(adId + "");
                        } else {
                            //广告id已存在时，通过该id的本地标记判断是否需要显示
                            if (!adStore.getBoolean(adPop.getId() + "", false)) {
                                EventBus.getDefault().post(new BusEvent(58, adPop));
                            }
                        }
                    }
                }

                notifyIfComplete();
            }
        }, hashCode());
    }

    /**
     * Parses the JSON back into a list and picks the first picture whose window holds the current
     * time in seconds, both ends excluded. With start 100 and end 200, time 150 matches but 100
     * and 200 do not. A non-empty Android path is posted as event 60.
     */
    private void postBootPicUrl(String bootPicsJson) {
        if (StringUtils.isEmpty(bootPicsJson))
            return;

        Type bootListType = new TypeToken<ArrayList<RespBootPic.BootPic>>() {
        }.getType();
        List<RespBootPic.BootPic> bootPics = new Gson().fromJson(bootPicsJson, bootListType);
        long time = System.currentTimeMillis() / 1000;
        RespBootPic.BootPic targetBootPic = null;
        for (int i = 0; i < bootPics.size(); i++) {
            if (bootPics.get(i).getStartdate() < time && time < bootPics.get(i).getEnddate()) {
                targetBootPic = bootPics.get(i);
                break;
            }
        }
        if (targetBootPic != null) {
            String bootImagePath = targetBootPic.getAndroid();
            if (StringUtils.isNotEmpty(bootImagePath)) {
                EventBus.getDefault().post(new BusEvent(60, bootImagePath));
            }
        }
    }

    /**
     * Every part calls this after setting its bit. It fires when the bits are equal, posting event
     * 36 with this task's hash code, the same value passed with each request, and then finishing
     * the callback.
     */
    private void notifyIfComplete() {
        if (completedFlags == expectedFlags) {
            AppLog.log(logTag, "启动初始化请求已执行完毕！！！");
            EventBus.getDefault().post(new BusEvent(36, hashCode()));

            if (callback != null) {
                callback.finish(this);
            }
        }
    }
}
