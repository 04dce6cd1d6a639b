package com.telravex.module_base.config;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class PickerViewConfig {
    /**
     * 配置pickerview时间选择器样式
     */
    public static TimePickerView initTimeConfig(TimePickerBuilder pvCustomTime) {
        Calendar startDate = Calendar.getInstance(); //起始日期
        Calendar endDate = Calendar.getInstance(); //终止日期

        int curYear = endDate.get(Calendar.YEAR);
        int curMonth = endDate.get(Calendar.MONTH);
        int curDay = endDate.get(Calendar.DAY_OF_MONTH);
        // The range begins on 1 January fifty years back. If the current year is Y, it starts at Y−50.
        startDate.set(curYear - 50, Calendar.JANUARY, 1);
        // The range ends today, and the same date is the initial selection.
        endDate.set(curYear, curMonth, curDay);

        return pvCustomTime
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(endDate)
                .build();
    }
}
