/*
 * Hooks the pattern-lock library's set screen so that a confirmed new pattern is passed to
 * PatternLockUtils as its SHA-1 string rather than as cells.
 */
package com.ixretor.crmclientapp.android.view;

import com.ixretor.crmclientapp.android.utils.PatternLockUtils;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class SetPatternActivity extends me.zhanghai.android.patternlock.SetPatternActivity {

    @Override
    protected void onSetPattern(List<PatternView.Cell> pattern) {
        PatternLockUtils.setPatternSha1(this, PatternUtils.patternToSha1String(pattern));
    }
}
