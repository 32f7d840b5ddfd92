/*
 * Captures the nested list-of-rule-lists type so Gson can build ReviewRule objects when
 * AppReviewManager.setConfig parses rules.
 */
package com.valteno.app.lichvannien.appreview;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RuleListTypeToken extends TypeToken<ArrayList<ArrayList<AppReviewManager.ReviewRule>>> {
    final AppReviewManager manager;

    RuleListTypeToken(AppReviewManager manager) {
        super();
        this.manager = manager;
    }
}
