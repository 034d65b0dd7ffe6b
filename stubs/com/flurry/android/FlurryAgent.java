// Stand-in for Flurry's agent: building it with an API key starts a session (reported to its listener on
// the main looper) unless one is active; holds the consent it is built with.
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FlurryAgent {
    private static String apiKey;
    private static FlurryAgentListener listener;
    private static FlurryConsent consent;
    private static boolean sessionActive;

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static FlurryConsent getFlurryConsent() {
        return consent;
    }

    public static void onStartSession(Context context) {
        if (sessionActive || TextUtils.isEmpty(apiKey)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sessionActive) return;
                sessionActive = true;
                if (listener != null) listener.onSessionStarted();
            }
        });
    }

    public static void onEndSession(Context context) {
        // Ends at once in this stub; Flurry waits the continue-session time before ending it.
        sessionActive = false;
    }

    public static class Builder {
        private FlurryConsent consent;
        private FlurryAgentListener listener;

        public Builder withConsent(FlurryConsent consent) {
            this.consent = consent;
            return this;
        }

        /**
         * This and the next three settings are ignored in this stub; Flurry applies them to crash
         * capture, session length and logging.
         */
        public Builder withCaptureUncaughtExceptions(boolean captureUncaughtExceptions) {
            return this;
        }

        public Builder withContinueSessionMillis(long continueSessionMillis) {
            return this;
        }

        public Builder withLogEnabled(boolean logEnabled) {
            return this;
        }

        public Builder withLogLevel(int logLevel) {
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        public void build(Context context, String apiKey) {
            FlurryAgent.apiKey = apiKey;
            FlurryAgent.listener = listener;
            FlurryAgent.consent = consent;
            onStartSession(context);
        }
    }
}
