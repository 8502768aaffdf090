/*
 * Binds SplashCampaignFragment's title, description and image views, and wires the register button
 * to onClickRegisterMember through a debouncing listener. unbind reverses both.
 */
package com.dorvara.ppni.screen.splashFirstInstall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class SplashCampaignFragment_ViewBinding implements Unbinder {
    /**
     * The button is kept so unbind can remove its click listener.
     */
    private SplashCampaignFragment target;private View registerButtonView;
    public SplashCampaignFragment_ViewBinding(final SplashCampaignFragment target, View view) {
        this.target=target;target.tvTitle=Utils.findRequiredViewAsType(view,R.id.title,"field 'tvTitle'",TextView.class);target.tvContent=Utils.findRequiredViewAsType(view,R.id.description,"field 'tvContent'",TextView.class);target.ivPhoto=Utils.findRequiredViewAsType(view,R.id.image,"field 'ivPhoto'",ImageView.class);
        // The debouncing listener drops rapid repeat taps before it calls onClickRegisterMember.
        this.registerButtonView=Utils.findRequiredView(view,R.id.btn_register_member,"method 'onClickRegisterMember'");this.registerButtonView.setOnClickListener(new DebouncingOnClickListener() {@Override public void doClick(View v){target.onClickRegisterMember();}});
    }

    public void unbind() {
        // Throws if already unbound. Otherwise it clears target first, then the view fields and
        // the button's listener.
        SplashCampaignFragment target=this.target;if(target==null)throw new IllegalStateException("Bindings already cleared.");this.target=null;target.tvTitle=null;target.tvContent=null;target.ivPhoto=null;this.registerButtonView.setOnClickListener(null);this.registerButtonView=null;
    }
}
