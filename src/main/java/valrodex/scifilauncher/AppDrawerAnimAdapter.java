/*
 * Renders each animation choice as a round tile and saves the tapped choice as the app-drawer
 * preference. The tile whose position matches the stored code gets a white ring and white text,
 * while the others keep red text. On release, the code for that position is committed and the
 * static AppDrawerAnimActivity.adapter rebinds. A progress dialog is then shown, and one second
 * later the app's launch activity is restarted in a cleared task and the process exits.
 */
package valrodex.scifilauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.IntentCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("NewApi")
public class AppDrawerAnimAdapter extends BaseAdapter {

  
    String[] result;
    Context context;
   
  
    ProgressDialog progress;
    
    private LayoutInflater inflater = null;
    public AppDrawerAnimAdapter(Activity fragmentActivity, String[] prgmNameList) {
        result = prgmNameList;
        context = fragmentActivity;
       
        inflater = ( LayoutInflater )context.
   	    	        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Holds one tile's views for its touch listener. A new Holder is made on each getView call and
     * is never attached to the view.
     */
    public class Holder
    {
    	 LinearLayout rowLay;
        TextView tv;
    }
    @Override
    public int getCount() {
        return result.length;
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder=new Holder();
        View rowView;
        // Every call inflates a new tile and ignores convertView, so no recycled tile needs its
        // state reset.
        rowView = inflater.inflate(R.layout.program_list_slifing_page, null);
            holder.rowLay = (LinearLayout)rowView.findViewById(R.id.rowLay);
        // The tile is a square 35% of MainActivity.w, with margins of 1%, 2%, 1% and 1% (left,
        // top, right, bottom). With w = 1080 the side is 378 pixels, the top margin is 21 and the
        // other margins are 10.
        LinearLayout.LayoutParams fortext = new LinearLayout.LayoutParams((35*MainActivity.w)/100, (35*MainActivity.w)/100 );
		fortext.setMargins((1*MainActivity.w)/100,(2*MainActivity.w)/100,(1*MainActivity.w)/100, (1*MainActivity.w)/100);
		 // A new dialog is created on each bind and stored in the shared field. The dialog shown
		 // on release is therefore the one from the most recent bind.
		 progress = new ProgressDialog(context);
        holder.tv=(TextView) rowView.findViewById(R.id.textView1);
        holder.tv.setLayoutParams(fortext);
        holder.tv.setGravity(Gravity.CENTER);
        holder.tv.setText(result[position]);
        holder.tv.setTextColor(context.getResources().getColor(R.color.red_neon));
        holder.tv.setTypeface(MainActivity.technoFont);
    
        // With the empty default, no check below matches, so no tile is highlighted until a choice
        // has been saved.
        String val = MainActivity.sharedPreferences.getString(MainActivity.APPDRAWERPREF, "");
        
        final Drawable circle_draw_biggap_white = ResourcesCompat.getDrawable(context.getResources(), R.drawable.circle_draw_biggap_white, null);
        
        
        // Each check pairs one stored code with its position. Because val holds a single code, at
        // most one tile is highlighted.
        if(val.equalsIgnoreCase("def") && (position == 0)){
        	holder.tv.setBackground(circle_draw_biggap_white);
        	holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        	
        }
        if(val.equalsIgnoreCase("dna") && (position == 1)){
        	holder.tv.setBackground(circle_draw_biggap_white);
        	holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        	
        }
        if(val.equalsIgnoreCase("spliter") && (position == 2)){
        	holder.tv.setBackground(circle_draw_biggap_white);
        	holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        	
        }
        if(val.equalsIgnoreCase("cil") && (position == 3)){
        	holder.tv.setBackground(circle_draw_biggap_white);
        	holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        	
        }
        if(val.equalsIgnoreCase("cir") && (position == 4)){
        	holder.tv.setBackground(circle_draw_biggap_white);
        	holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        	
        }
        if(val.equalsIgnoreCase("fi") && (position == 5)){
        	holder.tv.setBackground(circle_draw_biggap_white);
        	holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        	
        }
    
       
        holder.rowLay.setOnTouchListener(new View.OnTouchListener() {
        	// This drawable is loaded once, when the listener is created, and is reused for both
        	// DOWN and UP.
        	Drawable circle_draw_biggap_white = ResourcesCompat.getDrawable(context.getResources(), R.drawable.circle_draw_biggap_white, null);
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
					
				// DOWN only previews the highlight. The preference is written on UP alone.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
    
		        	  holder.tv.setBackground(circle_draw_biggap_white);
		        	 holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
		        	
		        }
		        else if(event.getAction() == MotionEvent.ACTION_UP) {
		        
		        	holder.tv.setBackground(circle_draw_biggap_white);
		        	 holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
		        	
		        	if(position == 0){
		        		
		        		MainActivity.editor.putString(MainActivity.APPDRAWERPREF, "def");
	    				// commit() writes synchronously, so the code is on disk before the delayed
	    				// runnable below ends the process.
	    				MainActivity.editor.commit();
		        	}else if(position == 1){
		        		MainActivity.editor.putString(MainActivity.APPDRAWERPREF, "dna");
	    				MainActivity.editor.commit();
		        	}else if(position == 2){
		        		
		        		MainActivity.editor.putString(MainActivity.APPDRAWERPREF, "spliter");
	    				MainActivity.editor.commit();
		        	}else if(position == 3){
		        		
		        		MainActivity.editor.putString(MainActivity.APPDRAWERPREF, "cil");
	    				MainActivity.editor.commit();
		        	}else if(position == 4){
		        		
		        		MainActivity.editor.putString(MainActivity.APPDRAWERPREF, "cir");
	    				MainActivity.editor.commit();
		        	}else if(position == 5){
		        		
		        		MainActivity.editor.putString(MainActivity.APPDRAWERPREF, "fi");
	    				MainActivity.editor.commit();
		        	}
		        	// Rebinding runs getView again, which reads the value just committed and moves
		        	// the white highlight to this tile.
		        	AppDrawerAnimActivity.adapter.notifyDataSetChanged();
		        	
		        	
		        	progress.setMessage("Setting Effect..Please Wait.");
        		    progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        		     progress.setIndeterminate(true);
        		    // The indeterminate dialog stays up for the one-second delay before the
        		    // restart.
        		    progress.show();
		        	Handler handler = new Handler(); 
					// After 1000 ms, makeRestartActivityTask builds an intent for this app's
					// launch component that clears its existing task. System.exit(0) then ends the
					// current process, so the restarted app reads the new preference when it
					// starts.
					handler.postDelayed(new Runnable() { 
				         public void run() { 
				        	 // restart the launcher so the new effect takes hold
				        	 PackageManager pm = context.getPackageManager();  
				             Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());  
				             ComponentName cn = intent.getComponent();  
				             Intent mainIntent = IntentCompat.makeRestartActivityTask(cn);  
				             context.startActivity(mainIntent);  
				            
				             System.exit(0);
				         } 
				    }, 1000);
		        	
		        }else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
		         
		        	// CANCEL restores the red ring, then rebinding gives the tile that holds the
		        	// stored choice its highlight back.
		        	holder.tv.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.circle_draw_biggap_red, null));
		        	holder.tv.setTextColor(context.getResources().getColor(R.color.red_neon));
		        	AppDrawerAnimActivity.adapter.notifyDataSetChanged();
		        	
		        }
			
		        // Consuming the gesture ensures that UP or CANCEL is delivered to this listener
		        // after DOWN.
		        return true;
			}
		});
        
    
        
        return rowView;
    }

}
