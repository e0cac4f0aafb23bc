// Stand-in for the Qupai SDK's QupaiDraftManager (com.duanqu.qupai.android.app): removes the draft
// folder that the stand-in record page keeps for a recording.
package com.duanqu.qupai.android.app;

import android.content.Intent;

import java.io.File;

public class QupaiDraftManager {

    /** Deletes the draft named in the record page's result Intent; the exported video stays. */
    public void deleteDraft(Intent data) {
        if (data == null) {
            return;
        }
        String dir = data.getStringExtra(QupaiRecordActivity.XTRA_DRAFT_DIR);
        if (dir != null) {
            deleteTree(new File(dir));
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
