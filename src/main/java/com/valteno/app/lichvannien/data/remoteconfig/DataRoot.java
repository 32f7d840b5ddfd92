package com.valteno.app.lichvannien.data.remoteconfig;

/**
 * Web addresses taken from the remote config (RemoteConfigRepository.applyConfig writes them);
 * AccountManager hands them to the screens that open or share them.
 */
public final class DataRoot {

    private static volatile DataRoot instance;

    public String webUrl;
    public String tipUrl;
    public String termsUrl;

    private DataRoot() {
    }

    public static DataRoot getInstance() {
        if (instance == null) {
            synchronized (DataRoot.class) {
                if (instance == null) {
                    instance = new DataRoot();
                }
            }
        }
        return instance;
    }
}
