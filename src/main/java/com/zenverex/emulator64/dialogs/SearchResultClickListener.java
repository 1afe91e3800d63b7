/*
 * Opens a WebDialog over the search-result dialog's activity, titled with the given title. Type 0
 * shows the user agreement, type 1 shows the privacy page, and any other type shows a page chosen
 * by the app language.
 */
package com.zenverex.emulator64.dialogs;

import com.valranex.common.utils.XJUtils2;
import com.zenverex.emulator64.utils.XJUtils;

import kotlin.text.StringsKt;

public final class SearchResultClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final SearchResultDialog dialog;
    /**
     * Used as the WebDialog title for every type.
     */
    public final String title;

    public SearchResultClickListener(SearchResultDialog searchResultDialog, String str, int i) {
        this.type = i;
        this.dialog = searchResultDialog;
        this.title = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        String str = this.title;
        SearchResultDialog searchResultDialog = this.dialog;
        switch (this.type) {
            case 0:
                // Each click builds and shows a new WebDialog, so repeated clicks open one dialog
                // per click.
                new WebDialog(searchResultDialog.getActivity(), str, XJUtils.INSTANCE.getUserAgreementUrl()).show();
                return;
            case 1:
                new WebDialog(searchResultDialog.getActivity(), str, XJUtils.INSTANCE.getPrivacyUrl()).show();
                return;
            // The language test is case-sensitive, so a language reported as "ZH" gets the second
            // page.
            default:
                // The first page is used only when the startsWith test of the app language against "zh" is
                // true; every other language gets the second page.
                new WebDialog(searchResultDialog.getActivity(), str,
                        StringsKt.startsWith(XJUtils2.INSTANCE.getAppLanguage(), "zh", false) ? "https://www.vendor.example/ftitle.php?type=3"
                        : "https://www.vendor.example/mz_en.html").show();
                return;
        }
    }
}
