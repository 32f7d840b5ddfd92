// Stand-in for the load configuration of Facebook Audience Network's ads, written from this app's calls
// (ad.buildLoadAdConfig().withAdListener(listener).build(), then ad.loadAd(config)): it carries the
// listener.
package com.facebook.ads;

public final class AdLoadConfig<L extends AdListener> {
    final L listener;

    private AdLoadConfig(L listener) {
        this.listener = listener;
    }

    public static final class Builder<L extends AdListener> {
        private L listener;

        Builder() {
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public AdLoadConfig<L> build() {
            return new AdLoadConfig<>(listener);
        }
    }
}
