package com.solvivex.multicom_lite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The row of segments that chooses which slot a screen's command writes. The screens only use
 * RadioGroup's own listener and checked id.
 */
public class SegmentedRadioGroup extends RadioGroup {

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
