/*
 * Produces, on each invoke call, either the web dialog's binding inflated from the dialog's
 * context (type 0) or a StateView injected over that binding's web view (any other type). Each
 * call creates a new object, so callers keep the result if they need to reuse it.
 */
package com.zenverex.emulator64.dialogs;

import android.view.LayoutInflater;

import com.github.nukc.stateview.StateView;
import com.zenverex.emulator64.databinding.DialogWeb2Binding;

import kotlin.jvm.functions.Function0;

public final class WebViewFactory implements Function0<Object> {
    public final int type;
    public final WebDialog dialog;

    public WebViewFactory(WebDialog webDialog, int i) {
        this.type = i;
        this.dialog = webDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        WebDialog webDialog = this.dialog;
        switch (this.type) {
            case 0:
                return DialogWeb2Binding.inflate(LayoutInflater.from(webDialog.getContext()));
            default:
                return StateView.inject(webDialog.getBinding().webView);
        }
    }
}
