/*
 * Keeps the logged-in doctor's visit cards in memory as a map from hospital key to card list,
 * loads that map from the server, and writes every change back as the whole map. getDefaultCard
 * and getAllCardsByHospital read the current map directly. Each edit deep-copies the map and
 * changes the copy. commit then sends the copy with any pending verification param, and swaps it
 * in only when the server answers OK, so a failure leaves the map untouched. init runs after login
 * to reset this state before any load or edit.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.content.Context;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.HandleResult;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;
import com.ralbedor.healthservicedoctor.tcm.RemotTmCardRepositoryListener;
import com.ralbedor.healthservicedoctor.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthservicedoctor.vo.appointment.CommitPersonContentParam;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 就诊卡管理：按医院保存医生录入的就诊卡（就诊人），与服务端同步。
 * 服务端保存整份就诊卡（医院 -> 就诊卡列表）：LoadPersonContent 取回，CommitPersonContent 提交；
 * 每次增删改都提交改动后的整份，服务端确认后才替换本地的。
 */
public class TmCardManager {
    /**
     * One eagerly created instance, so the map and the pending param are shared by every caller in
     * the process.
     */
    private static final TmCardManager instance = new TmCardManager();
    /**
     * Captures the full generic type so the Gson round trip rebuilds HashMap<String,
     * ArrayList<TmCard>> instead of maps of plain JSON objects.
     */
    private static final Type REPOSITORY_TYPE = new TypeToken<HashMap<String, ArrayList<TmCard>>>() {
    }.getType();
    private static final Gson gson = new Gson();
    private Context context;
    // 医院 -> 就诊卡
    private Map<String, List<TmCard>> repository = new HashMap<>();
    // 下一次提交带的验证信息（新版：短信验证码），用过即清
    private CommitPersonContentParam contentParam;

    private TmCardManager() {
    }

    public static TmCardManager getInstance() {
        return instance;
    }

    /**
     * 登录后调用；清掉上一个账号的就诊卡
     */
    public void init(Context context) {
        // The application context is stored because the singleton outlives any Activity that calls
        // init.
        this.context = context.getApplicationContext();
        repository = new HashMap<>();
        contentParam = null;
    }

    /**
     * 从服务端取回全部就诊卡
     */
    public void getRemotTmCardRepository(final RemotTmCardRepositoryListener listener) {
        // lastTime 为空：取全部
        String url = Contants.APIURL.POST_HOSPITALREGISTERV1_2_LOADPERSONCONTENT.getUrl();
        // Used only for its headers; the request body is the empty string.
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.postString()
                .url(url)
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<HashMap<String, ArrayList<TmCard>>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a network failure the map is left as it was and the listener only
                        // gets the message.
                        listener.remotTmCardLoaded(new HandleResult().setMessage("网络异常，请稍后尝试"));
                    }

                    @Override
                    public void onResponse(ResponseEntity<HashMap<String, ArrayList<TmCard>>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            // The response replaces the map instead of merging into it, so
                            // hospitals missing from the response are dropped, and a null rstData
                            // leaves an empty map.
                            repository = new HashMap<>();
                            if (response.getRstData() != null) {
                                repository.putAll(response.getRstData());
                            }
                            listener.remotTmCardLoaded(new HandleResult());
                        } else {
                            listener.remotTmCardLoaded(new HandleResult().setMessage(response.getErrorMsg()));
                        }
                    }
                });
    }

    /**
     * @return 该医院的默认卡，没有时为 null
     */
    public TmCard getDefaultCard(String hospitalKey) {
        // Returns the stored object, so changing it edits local state without a commit. If several
        // cards are marked default, the first in list order wins.
        List<TmCard> cards = repository.get(hospitalKey);
        if (cards != null) {
            for (TmCard card : cards) {
                if (card.isDefualt()) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * @return 该医院的全部就诊卡，默认卡在最前
     */
    public List<TmCard> getAllCardsByHospital(String hospitalKey) {
        List<TmCard> result = new ArrayList<>();
        List<TmCard> cards = repository.get(hospitalKey);
        if (cards != null) {
            for (TmCard card : cards) {
                if (card.isDefualt()) {
                    // Each default card goes to index 0, so [A, B(default), C] becomes [B, A, C].
                    // The list is new, but the cards in it are the stored ones.
                    result.add(0, card);
                } else {
                    result.add(card);
                }
            }
        }
        return result;
    }

    /**
     * 下一次提交（增删改）带上的验证信息
     */
    public void setContentParam(CommitPersonContentParam contentParam) {
        this.contentParam = contentParam;
    }

    public void updateDefualtCard(String hospitalKey, String treatmentId, UpdateTmCardRepositoryListener listener) {
        // Marks only the card whose treatmentId equals the argument and clears all the others. If
        // no card matches, the hospital has no default card in the committed map.
        Map<String, List<TmCard>> changed = copyRepository();
        for (TmCard card : cardsOf(changed, hospitalKey)) {
            card.setDefualt(card.getTreatmentId().equals(treatmentId));
        }
        commit(changed, listener);
    }

    public void createTmCard(String hospitalKey, TmCard tmCard, UpdateTmCardRepositoryListener listener) {
        Map<String, List<TmCard>> changed = copyRepository();
        List<TmCard> cards = cardsOf(changed, hospitalKey);
        if (tmCard.isDefualt()) {
            // Clearing first leaves at most one default once the new card is appended. No check is
            // made for an existing card with the same treatmentId.
            clearDefault(cards);
        }
        cards.add(tmCard);
        commit(changed, listener);
    }

    public void updateTmCard(String hospitalKey, TmCard tmCard, UpdateTmCardRepositoryListener listener) {
        Map<String, List<TmCard>> changed = copyRepository();
        List<TmCard> cards = cardsOf(changed, hospitalKey);
        // The card is found by treatmentId and the passed object replaces the stored one whole. If
        // the new card is not default but the old one was, the hospital is left with no default.
        int index = indexOf(cards, tmCard.getTreatmentId());
        if (index < 0) {
            listener.updateTmCardFinished(new HandleResult().setMessage("该就诊卡已不存在"));
            return;
        }
        if (tmCard.isDefualt()) {
            clearDefault(cards);
        }
        cards.set(index, tmCard);
        commit(changed, listener);
    }

    public void deleteTmCard(String hospitalKey, TmCard tmCard, UpdateTmCardRepositoryListener listener) {
        Map<String, List<TmCard>> changed = copyRepository();
        List<TmCard> cards = cardsOf(changed, hospitalKey);
        // Only the treatmentId of the passed card is used to find the card to remove.
        int index = indexOf(cards, tmCard.getTreatmentId());
        if (index < 0) {
            listener.updateTmCardFinished(new HandleResult().setMessage("该就诊卡已不存在"));
            return;
        }
        cards.remove(index);
        commit(changed, listener);
    }

    /**
     * 提交改动后的整份就诊卡；成功后替换本地的
     */
    private void commit(final Map<String, List<TmCard>> changed, final UpdateTmCardRepositoryListener listener) {
        // The pending param is used once and cleared before the request is sent. It is gone even
        // if the commit fails, so a retry needs setContentParam again.
        CommitPersonContentParam param = contentParam != null ? contentParam : new CommitPersonContentParam();
        contentParam = null;
        param.setContent(changed);
        RequestEntity<CommitPersonContentParam> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(param);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_COMMITPERSONCONTENT.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        listener.updateTmCardFinished(new HandleResult().setMessage("网络异常，请稍后尝试"));
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            // changed is the caller's private copy, so this assignment is the only
                            // point where an edit reaches the local map.
                            repository = changed;
                            listener.updateTmCardFinished(new HandleResult());
                        } else {
                            listener.updateTmCardFinished(new HandleResult().setMessage(response.getErrorMsg()));
                        }
                    }
                });
    }

    // 深拷贝，改动在服务端确认前不影响本地
    private Map<String, List<TmCard>> copyRepository() {
        // Round-trips through JSON, so every list and card in the result is a new object, and
        // edits to them cannot touch repository before a commit succeeds.
        return gson.fromJson(gson.toJson(repository, REPOSITORY_TYPE), REPOSITORY_TYPE);
    }

    private List<TmCard> cardsOf(Map<String, List<TmCard>> cards, String hospitalKey) {
        // Inserts an empty list into the given map when the hospital is absent, so editing a new
        // hospital adds its key to the committed map.
        List<TmCard> list = cards.get(hospitalKey);
        if (list == null) {
            list = new ArrayList<>();
            cards.put(hospitalKey, list);
        }
        return list;
    }

    private int indexOf(List<TmCard> cards, String treatmentId) {
        for (int i = 0; i < cards.size(); i++) {
            // Linear search by treatmentId. A result of -1 means the card is absent, and update
            // and delete then report that back through the listener.
            if (cards.get(i).getTreatmentId().equals(treatmentId)) {
                return i;
            }
        }
        return -1;
    }

    private void clearDefault(List<TmCard> cards) {
        for (TmCard card : cards) {
            card.setDefualt(false);
        }
    }
}
