package com.talrolio.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.talrolio.AppTest;
import com.talrolio.R;
import org.junit.Test;

public class ZzProbeTest extends AppTest {
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try { if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
        System.out.println(ind + v.getClass().getSimpleName() + id + t + (v.getVisibility() != 0 ? " vis=" + v.getVisibility() : "") + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup && ind.length() < 40) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void probe() {
        MenuHomeActivity home = (MenuHomeActivity) login("13800000001", "123456");
        waitFor(() -> { RecyclerView r = home.homeContestFragment.getView().findViewById(R.id.recy_view); return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0; });
        idleFor(100);
        dump(home.getWindow().getDecorView(), "");
        RecyclerView r = home.homeContestFragment.getView().findViewById(R.id.recy_view);
        System.out.println("items " + r.getAdapter().getItemCount() + " child " + r.getChildCount());
        View vh = r.findViewHolderForAdapterPosition(0).itemView;
        vh.findViewById(R.id.video_icon).performClick();
        idleFor(600);
        Intent i = shadowOf(home).getNextStartedActivity();
        System.out.println("next " + i + " " + (i == null ? "" : i.getExtras()));
        System.out.println("toast " + toast());
    }
}
