/*
 * Plugs the app's stored-pattern check into the pattern-lock library's confirm screen: the library
 * calls isPatternCorrect for each drawn pattern, and PatternLockUtils decides the answer.
 */
package com.ixretor.crmclientapp.android.view;

import com.ixretor.crmclientapp.android.utils.PatternLockUtils;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

public class ConfirmPatternActivity extends me.zhanghai.android.patternlock.ConfirmPatternActivity {

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        return PatternLockUtils.isPatternCorrect(this, pattern);
    }
}
