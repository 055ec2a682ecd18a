/*
 * Shows the transition picker: a grid of the thirteen transition labels bound to a
 * PageSlidingAdapter, with a translucent status bar on KitKat and later.
 */
package valrodex.scifilauncher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

public class PgaeSlidingActivity extends Activity {
    /**
     * Order matters because PageSlidingAdapter maps each index to a stored code; index 5, "Cube
     * Out", pairs with "co".
     */
    String[] prgmNameList = {"Default Transition", "Accordion",
            "Front to Back", "Back to Front", "Cube Down", "Cube Out",
            "Depth Page", "Rotate Down", "Rotate Up", "Tablet", "Zoom In",
            "Zoom Out", "Zoom Out Slide"};
    TextView textView;
    /**
     * Static so the adapter's touch listener can call notifyDataSetChanged on it; it is reassigned
     * each time onCreate runs.
     */
    public static PageSlidingAdapter pageSlidingAdapter;
    GridView gridView;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
        }

        setContentView(R.layout.page_sliding);

        textView = (TextView) findViewById(R.id.textView1);
        textView.setTypeface(MainActivity.technoFont);

        gridView = (GridView) findViewById(R.id.gridView1);
        pageSlidingAdapter=new PageSlidingAdapter(this, prgmNameList);

        gridView.setAdapter(pageSlidingAdapter);

    }

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
