/*
 * Shows one popup page at a time in the layout given by setLayout: switchFragment clears any page,
 * inflates the agreement page and fills its texts, and clearFragment removes it. setLayout must
 * come first, as both methods use the layout.
 */
package com.raldenor.txsdk.frags;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldenor.txsdk.utils.MyLogger;
import com.raldenor.zjfm.R;

/**
 * 弹出页面管理，页面放在 fragmeLayout 中，同时只显示一个
 */
public class FragmentManager {
    private static final FragmentManager INS = new FragmentManager();
    private FrameLayout layout;

    public static FragmentManager getIns() {
        return INS;
    }

    public void setLayout(FrameLayout layout) {
        this.layout = layout;
    }

    public void switchFragment(FragmentClassName name, String param) {
        clearFragment();
        MyLogger.i("显示页面:" + name + " " + param);
        // XIEYI 是唯一的页面
        View page = LayoutInflater.from(layout.getContext()).inflate(R.layout.fragment_xieyi, layout, false);
        // Only the exact string "3" picks the age notice; any other param, null included, shows
        // the agreement text.
        boolean ageTips = "3".equals(param);
        ((TextView) page.findViewById(R.id.xieyi_title_txt)).setText(ageTips ? R.string.apk_agreeN_title3 : R.string.apk_agreeN_title);
        ((TextView) page.findViewById(R.id.xieyi_content_txt)).setText(ageTips ? R.string.apk_login_young : R.string.apk_xieyi_agree_content);
        page.findViewById(R.id.xieyi_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearFragment();
            }
        });
        layout.addView(page);
    }

    /**
     * 关闭显示中的页面，没有页面返回 false
     */
    public boolean clearFragment() {
        if (layout.getChildCount() == 0) {
            return false;
        }
        layout.removeAllViews();
        return true;
    }
}
