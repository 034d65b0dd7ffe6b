// Stand-in for Yandex's Metrica SDK: activation is accepted and nothing is sent.
package com.yandex.metrica;

import android.content.Context;

public final class YandexMetrica {
    private YandexMetrica() {
    }

    public static void activate(Context context, String apiKey) {
    }
}
