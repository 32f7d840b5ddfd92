/*
 * Hands out one shared request object per backend endpoint from a lazily created singleton. Each
 * getter looks up a string key in a map. On first use it builds the object with a Retrofit client
 * from RetrofitFactory, pointed at AccountManager's API base URL, and stores it under that key. It
 * then returns the stored entry cast back to its type, so every later caller gets the same
 * instance with its callback, params and loading state. clearRequests stops and drops every cached
 * object, and release also drops the singleton, so the next getInstance starts from an empty
 * cache.
 */
package com.valteno.app.lichvannien.request;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.response.RewardInfo;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.mapper2.MapperRegistry;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.utils.retrofit.RetrofitFactory;

import java.util.HashMap;

public final class ApiManager {
    /**
     * Declared volatile so that the unlocked null check in getInstance sees a fully constructed
     * manager. The second check inside the lock stops two threads that both saw null from each
     * creating one.
     */
    private static volatile ApiManager instance;

    private ApiManager() {
    }

    /**
     * Double-checked locking: after the first call, the lock is never taken again until release
     * sets the field back to null.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        // The cache is cleared before the reference is dropped, so every cached object gets onStop
        // first. Objects that callers already hold stay with them, but they are no longer
        // reachable through any manager.
        this.clearRequests();
        instance = null;
    }

    private final HashMap<String, BaseRequestInteractor> requests = new HashMap<>();

    /**
     * Unlike the getters, this builds a new MissionCompletedRequest on every call and never puts
     * it in the map, so clearRequests does not reach it. The callback is set before execute, so
     * the reply has a listener. MissionParams.of never returns null, so execute's null check does
     * not stop this call.
     */
    public static void completeMission(String missionId, InteractorCallback<RewardInfo, MissionCompletedRequest.MissionParams> callback) {
        MissionCompletedRequest request = new MissionCompletedRequest(
                RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.MissionCompleted.class)
        );

        request.setCallback(callback);
        request.execute(MissionCompletedRequest.MissionParams.of(missionId));
    }

    public LoginRequest getLogin() {
        // The unlocked check skips the lock once the key exists. The recheck under the lock keeps
        // two racing callers from both constructing and putting. Every getter below repeats this
        // pattern with its own key and type, and each key appears in four places: two containsKey
        // calls, the put and the get.
        if (!requests.containsKey("login")) {
            synchronized (requests) {
                if (!requests.containsKey("login")) {
                    // The base URL is read only here, at construction. A later change of URL
                    // reaches this object only after clearRequests or release lets the getter
                    // build a new one.
                    LoginRequest request = new LoginRequest(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.Login.class)
                    );

                    requests.put("login", request);
                }
            }
        }

        // The entry is read back from the map rather than returned from the local variable, so a
        // caller that skipped the lock still gets the instance that is stored.
        return (LoginRequest) requests.get("login");
    }

    public LogoutRequest getLogout() {
        if (!requests.containsKey("logout")) {
            synchronized (requests) {
                if (!requests.containsKey("logout")) {
                    LogoutRequest request = new LogoutRequest(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.Logout.class)
                    );

                    requests.put("logout", request);
                }
            }
        }

        return (LogoutRequest) requests.get("logout");
    }

    public FirebaseAuthTask getFirAuth() {
        // This key is "fir-auth" and it holds a FirebaseAuthTask. A cast to any other type here
        // would fail at run time.
        if (!requests.containsKey("fir-auth")) {
            synchronized (requests) {
                if (!requests.containsKey("fir-auth")) {
                    FirebaseAuthTask request = new FirebaseAuthTask(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.FIRAuth.class)
                    );

                    requests.put("fir-auth", request);
                }
            }
        }

        return (FirebaseAuthTask) requests.get("fir-auth");
    }

    public AuthInteractor getAuth() {
        if (!requests.containsKey("auth")) {
            synchronized (requests) {
                if (!requests.containsKey("auth")) {
                    AuthInteractor task = new AuthInteractor(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.Auth.class)
                    );

                    requests.put("auth", task);
                }
            }
        }

        return (AuthInteractor) requests.get("auth");
    }

    public NoteListRequest getNoteList() {
        if (!requests.containsKey("note-list")) {
            synchronized (requests) {
                if (!requests.containsKey("note-list")) {
                    NoteListRequest request = new NoteListRequest(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.NoteList.class)
                    );

                    requests.put("note-list", request);
                }
            }
        }

        return (NoteListRequest) requests.get("note-list");
    }

    public AddNoteInteractor getAddNote() {
        // The key is the plural "add-notes" even though the getter and type are singular, so any
        // code that reads this entry must use that exact string.
        if (!requests.containsKey("add-notes")) {
            synchronized (requests) {
                if (!requests.containsKey("add-notes")) {
                    AddNoteInteractor request = new AddNoteInteractor(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.AddNote.class)
                    );

                    requests.put("add-notes", request);
                }
            }
        }

        return (AddNoteInteractor) requests.get("add-notes");
    }

    public DeleteNoteTask getDeleteNote() {
        if (!requests.containsKey("delete-note")) {
            synchronized (requests) {
                if (!requests.containsKey("delete-note")) {
                    DeleteNoteTask task = new DeleteNoteTask(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.DeleteNote.class)
                    );

                    requests.put("delete-note", task);
                }
            }
        }

        return (DeleteNoteTask) requests.get("delete-note");
    }

    public FeedbackTask getFeedback() {
        if (!requests.containsKey("feedback")) {
            synchronized (requests) {
                if (!requests.containsKey("feedback")) {
                    FeedbackTask task = new FeedbackTask(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.Feedback.class)
                    );

                    requests.put("feedback", task);
                }
            }
        }

        return (FeedbackTask) requests.get("feedback");
    }

    public DeleteAccountTask getDeleteAccount() {
        // This key uses an underscore ("delete_account"), while the note keys above use hyphens.
        // Keys are matched exactly, so the two styles never collide.
        if (!requests.containsKey("delete_account")) {
            synchronized (requests) {
                if (!requests.containsKey("delete_account")) {
                    DeleteAccountTask task = new DeleteAccountTask(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.DeleteAccount.class)
                    );

                    requests.put("delete_account", task);
                }
            }
        }

        return (DeleteAccountTask) requests.get("delete_account");
    }

    public ZodiacDailyInteractor getZodiacDaily() {
        if (!requests.containsKey("zodiac_daily")) {
            synchronized (requests) {
                if (!requests.containsKey("zodiac_daily")) {
                    // From here on, several constructors also take a mapper from MapperRegistry.
                    // LotteryRequest, for example, wraps its mapper in a ListMapper to turn raw
                    // results into app models.
                    ZodiacDailyInteractor interactor = new ZodiacDailyInteractor(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.ZodiacDaily.class),
                            MapperRegistry.getInstance().getZodiacDailyMapper()
                    );

                    requests.put("zodiac_daily", interactor);
                }
            }
        }

        return (ZodiacDailyInteractor) requests.get("zodiac_daily");
    }

    public HoroDailyTask getHoroDaily() {
        if (!requests.containsKey("horo_daily")) {
            synchronized (requests) {
                if (!requests.containsKey("horo_daily")) {
                    HoroDailyTask interactor = new HoroDailyTask(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.HoroDaily.class),
                            MapperRegistry.getInstance().getHoroscopeDailyMapper()
                    );

                    requests.put("horo_daily", interactor);
                }
            }
        }

        return (HoroDailyTask) requests.get("horo_daily");
    }

    public CurrencyTask getCurrency() {
        if (!requests.containsKey("currency")) {
            synchronized (requests) {
                if (!requests.containsKey("currency")) {
                    CurrencyTask interactor = new CurrencyTask(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.Currency.class),
                            MapperRegistry.getInstance().getCurrencyMapper()
                    );

                    requests.put("currency", interactor);
                }
            }
        }

        return (CurrencyTask) requests.get("currency");
    }

    public LotteryRequest getLottery() {
        if (!requests.containsKey("lottery")) {
            synchronized (requests) {
                if (!requests.containsKey("lottery")) {
                    LotteryRequest request = new LotteryRequest(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.Lottery.class),
                            MapperRegistry.getInstance().getLotteryMapper()
                    );

                    requests.put("lottery", request);
                }
            }
        }

        return (LotteryRequest) requests.get("lottery");
    }

    public VipSkuListInteractor getVipSkuList() {
        if (!requests.containsKey("vip_sku_list")) {
            synchronized (requests) {
                if (!requests.containsKey("vip_sku_list")) {
                    VipSkuListInteractor interactor = new VipSkuListInteractor(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.VipSkuList.class),
                            MapperRegistry.getInstance().getVipSkuMapper()
                    );

                    requests.put("vip_sku_list", interactor);
                }
            }
        }

        return (VipSkuListInteractor) requests.get("vip_sku_list");
    }

    public MissionListRequest getMissionList() {
        if (!requests.containsKey("mission_list")) {
            synchronized (requests) {
                if (!requests.containsKey("mission_list")) {
                    MissionListRequest request = new MissionListRequest(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.MissionList.class),
                            MapperRegistry.getInstance().getMissionMapper()
                    );

                    requests.put("mission_list", request);
                }
            }
        }

        return (MissionListRequest) requests.get("mission_list");
    }

    /**
     * The getter is named getTransaction, but the stored object is a TransactionListRequest under
     * the key "transaction".
     */
    public TransactionListRequest getTransaction() {
        if (!requests.containsKey("transaction")) {
            synchronized (requests) {
                if (!requests.containsKey("transaction")) {
                    TransactionListRequest request = new TransactionListRequest(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.Transaction.class),
                            MapperRegistry.getInstance().getTransactionMapper()
                    );

                    requests.put("transaction", request);
                }
            }
        }

        return (TransactionListRequest) requests.get("transaction");
    }

    public VipPurchaseInteractor getVipPurchase() {
        if (!requests.containsKey("vip_purchase")) {
            synchronized (requests) {
                if (!requests.containsKey("vip_purchase")) {
                    VipPurchaseInteractor interactor = new VipPurchaseInteractor(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.VipPurchase.class)
                    );

                    requests.put("vip_purchase", interactor);
                }
            }
        }

        return (VipPurchaseInteractor) requests.get("vip_purchase");
    }

    public FcmTokenTask getFcmToken() {
        if (!requests.containsKey("fcm_token")) {
            synchronized (requests) {
                if (!requests.containsKey("fcm_token")) {
                    FcmTokenTask task = new FcmTokenTask(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.FCMToken.class)
                    );

                    requests.put("fcm_token", task);
                }
            }
        }

        return (FcmTokenTask) requests.get("fcm_token");
    }

    public ActivationInteractor getActivation() {
        if (!requests.containsKey("activation")) {
            synchronized (requests) {
                if (!requests.containsKey("activation")) {
                    ActivationInteractor interactor = new ActivationInteractor(
                            RetrofitFactory.create(AccountManager.getApiBaseUrl(), LVNApi.Activation.class)
                    );

                    requests.put("activation", interactor);
                }
            }
        }

        return (ActivationInteractor) requests.get("activation");
    }

    /**
     * After the clear, the next getter call builds a fresh object with a new Retrofit client, so
     * it picks up the current base URL and starts with no callback or params.
     */
    public void clearRequests() {
        for (BaseRequestInteractor task : requests.values()) {
            // Every cached object gets onStop before it leaves the map. Objects created by
            // completeMission are not in the map and are not included.
            task.onStop();
        }
        requests.clear();
    }

}
