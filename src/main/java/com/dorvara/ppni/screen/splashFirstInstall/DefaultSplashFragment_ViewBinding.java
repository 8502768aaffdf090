/*
 * Connects DefaultSplashFragment's title, description and image fields to views looked up by id,
 * and nulls them again in unbind.
 */
package com.dorvara.ppni.screen.splashFirstInstall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class DefaultSplashFragment_ViewBinding implements Unbinder {
    private DefaultSplashFragment target;
    public DefaultSplashFragment_ViewBinding(DefaultSplashFragment target, View view) {
        this.target=target;
        // Throws if the id is missing from the layout or the view has another type, and names the
        // field in the message.
        target.tvTitle= Utils.findRequiredViewAsType(view,R.id.title,"field 'tvTitle'",TextView.class);
        target.tvContent=Utils.findRequiredViewAsType(view,R.id.description,"field 'tvContent'",TextView.class);
        target.ivPhoto=Utils.findRequiredViewAsType(view,R.id.image,"field 'ivPhoto'",ImageView.class);
    }

    public void unbind() {
        DefaultSplashFragment target=this.target;
        // Guards against unbinding twice, since target is nulled on the first call.
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        target.tvTitle=null;
        target.tvContent=null;
        target.ivPhoto=null;
    }
}
