package com.velmenex.mobile.duweiupdate;

public final class R {
    public static final class dimen {
        public static final int mobile_webview_progress=0x7f060000;
    }
    public static final class drawable {
        public static final int mobilesdk_progress_hud_bg=0x7f020002;
        public static final int webview_advance=0x7f020003;
        public static final int webview_advance_disabled=0x7f020004;
        public static final int webview_advance_selector=0x7f020005;
        public static final int webview_back=0x7f020006;
        public static final int webview_back_disabled=0x7f020007;
        public static final int webview_back_selector=0x7f020008;
        public static final int webview_close=0x7f020009;
        public static final int webview_refresh=0x7f02000a;
        public static final int webview_title_bar_bg=0x7f02000b;
    }
    public static final class layout {
        public static final int mobilesdk_progress_hud=0x7f030001;
        public static final int mobilesdk_web_view=0x7f030002;
    }
    public static final class id {
        public static final int message=0x7f080001;
        public static final int progresshud_progressBar=0x7f080000;
        public static final int webview_close=0x7f080008;
        public static final int webview_title_bar=0x7f080002;
        public static final int webview_title_bar_advance=0x7f080004;
        public static final int webview_title_bar_back=0x7f080003;
        public static final int webview_title_bar_progress=0x7f080006;
        public static final int webview_title_bar_refresh=0x7f080005;
        public static final int webview_title_bar_title=0x7f080007;
        public static final int webview_web=0x7f080009;
    }
    public static final class string {
        public static final int mobilesdk_webview_error=0x7f050022;
        public static final int TextApplyUpdateFailed=0x7f050013;
        public static final int TextApplyingUpdate=0x7f050018;
        public static final int TextCancel=0x7f050001;
        public static final int TextHasUpdateMessage=0x7f050004;
        public static final int TextHasUpdateMessageWithSize=0x7f050005;
        public static final int TextHasUpdateTitle=0x7f050002;
        public static final int TextHasUpdateTitleWithName=0x7f050003;
        public static final int TextNoUpdateAvailable=0x7f05000c;
        public static final int TextOK=0x7f050000;
        public static final int TextPrepareUpdate=0x7f050014;
        public static final int TextQuit=0x7f050021;
        public static final int TextResHasUpdateMessage=0x7f05000a;
        public static final int TextResHasUpdateTitle=0x7f050009;
        public static final int TextResUpdateProcessTitle=0x7f05000b;
        public static final int TextUpdateCleanup=0x7f050015;
        public static final int TextUpdateDownloadError=0x7f05001f;
        public static final int TextUpdateDownloading=0x7f050011;
        public static final int TextUpdateErrorMessage=0x7f05001e;
        public static final int TextUpdateErrorTitle=0x7f05001d;
        public static final int TextUpdateExtractingFiles=0x7f05000f;
        public static final int TextUpdateFinished=0x7f050016;
        public static final int TextUpdateMoveFilesError=0x7f050020;
        public static final int TextUpdateNetworkErrorMessage=0x7f05001c;
        public static final int TextUpdateNetworkErrorTitle=0x7f05001b;
        public static final int TextUpdateNewVersionAvailable=0x7f050010;
        public static final int TextUpdateNoFileToDownload=0x7f05000e;
        public static final int TextUpdateNoFreeSpaceMessage=0x7f05001a;
        public static final int TextUpdateNoFreeSpaceTitle=0x7f050019;
        public static final int TextUpdateProcessErrorMsg=0x7f050008;
        public static final int TextUpdateProcessMsg=0x7f050007;
        public static final int TextUpdateProcessTitle=0x7f050006;
        public static final int TextUpdateRenamingFiles=0x7f050012;
        public static final int TextVerifyingUpdate=0x7f05000d;
        public static final int TextVerifyingUpdateFile=0x7f050017;
    }
    public static final class style {
        public static final int mobilesdk_progress_hud=0x7f070001;
        public static final int mobilesdk_textview_0=0x7f070000;
    }
    public static final class color {
        public static final int BgColor=0x7f040005;
        public static final int TextColorBlack=0x7f040000;
        public static final int TextColorBlue=0x7f040002;
        public static final int TextColorGray=0x7f040003;
        public static final int TextColorRed=0x7f040004;
        public static final int TextColorWhite=0x7f040001;
        public static final int mobilesdk_background=0x7f040009;
        public static final int mobilesdk_translucent=0x7f040007;
        public static final int mobilesdk_transparent=0x7f040008;
        public static final int mobilesdk_white=0x7f040006;
    }
}
