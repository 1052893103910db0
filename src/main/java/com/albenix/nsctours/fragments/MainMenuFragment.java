package com.albenix.nsctours.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.albenix.nsctours.BaseActivity;
import com.albenix.nsctours.DownloadToursPopupActivity;
import com.albenix.nsctours.GettingHereActivity;
import com.albenix.nsctours.GuidlineActivity;
import com.albenix.nsctours.InformationActivity;
import com.albenix.nsctours.R;
import com.albenix.nsctours.app.AppConfig;
import com.albenix.nsctours.app.AudioTourApplication;
import com.albenix.nsctours.instrumentation.IConstants;
import com.albenix.nsctours.tools.MainMenuExpandableListAdapter;
import com.albenix.nsctours.utils.FileLog;
import com.albenix.nsctours.utils.SimpleListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @purpose   : This class manages the view main menu navigation item list
 */
public class MainMenuFragment extends Fragment  implements IConstants {
	/**
	 * Compile-time constant, so any block guarded by it is dropped from the build while it stays
	 * false.
	 */
	public static final boolean LOCAL_DEBUG = false;
	public static final String TAG = "MainMenuView";
	
	/** Menu list item's children */
	private static int[] sArrayResIds = {
		    			-1,
		    			-1,
		    			-1,
		    			-1,
		    			-1,
		    			-1,
                -1,
		    			-1,
                -1,
		    			-1,
                -1,
                -1,
	};
	
	/** Main Screen icon image*/
	ImageView mMenuBottomImage;
	
	/** Main Menu item list data */
	ExpandableListView mExpListView;
	MainMenuExpandableListAdapter mListAdapter;
	/**
	 * Group rows in the order of the menu_item_label_texts array. The group position in the click
	 * listener indexes this list, so the switch cases below depend on that array's order.
	 */
	List<SimpleListItem> listDataHeader;
	/**
	 * Children keyed by the group's label. A group with no entry has no children. If two groups
	 * share a label, the later group's children replace the earlier group's.
	 */
	HashMap<String, List<SimpleListItem>> listDataChild;
	
	public MainMenuFragment() {
	}
	
	
	/**************************************************************/
 	/*		      Activity life-cycle notifications		          */
 	/**************************************************************/
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater a_Inflater,
			ViewGroup a_Container, Bundle a_SavedInstanceState) {
		// No parent is passed, so the view is returned unattached and the fragment manager adds it
		// to the container.
		return a_Inflater.inflate(R.layout.main_menu, null);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle a_SavedInstanceState) {
		super.onActivityCreated(a_SavedInstanceState);
		// Views are looked up through the activity, not this fragment's view, so both ids must
		// exist in the activity's hierarchy by now. A missing id gives null, and the next call
		// throws.
		mMenuBottomImage = (ImageView) getActivity().findViewById(R.id.menu_bottom_image);
		mMenuBottomImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToDeveloperWeb();				
			}
		});
		mExpListView = (ExpandableListView) getActivity().findViewById(android.R.id.list);
		// Must run before the adapter is built, because the adapter takes listDataHeader and
		// listDataChild as they stand at construction.
		prepareListData();
		mListAdapter = new MainMenuExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
		mExpListView.setAdapter(mListAdapter);
		
		// Listening to group click listener
		mExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView a_Parent, View a_View, int a_GroupPosition, long a_Id) {
				// Cases follow the label array order. Returning true consumes the click, so the
				// list does not expand or collapse the group. Returning false leaves that to
				// ExpandableListView.
				switch(a_GroupPosition) {
				case AppConfig.MENU_ORDER_SELECT_TOUR: 
				{
					// The sliding menu is closed first. The host is then finished unless it is a
					// GuidlineActivity, which stays beneath the new screen.
					toggleMenu();
					if(!GuidlineActivity.class.isInstance(getActivity())) {
						getActivity().finish();
					}
					break;
				}
				case AppConfig.MENU_ORDER_DOWNLOAD_TOUR: 
				{
					toggleMenu();
					goToManageMyDownloads(); 
				
					// We handle the event. 
					return true;
				}
				case AppConfig.MENU_ORDER_ABOUT_US: 
				{
					toggleMenu();
					// finish() only schedules the activity's end, so starting the next screen
					// right after it still works.
					if(!GuidlineActivity.class.isInstance(getActivity())) {
						getActivity().finish();
					}					
					goToAboutUs();
					// We do not handle the event. 
					break;
				}
				case AppConfig.MENU_ORDER_GETTING_HERE: 
					toggleMenu();
					goToDirections();
					// We do not handle the event. 
					break;
				case AppConfig.MENU_ORDER_APP_FEEDBACK: 
					toggleMenu();
					goToAppFeedback();
					// We do not handle the event. 
					break;
				case AppConfig.MENU_ORDER_SHARE: 
					toggleMenu();
					goToShare();
					// We handle the event. 
					return true;
				case AppConfig.MENU_ORDER_EVENTS: 
				{
					toggleMenu();
					if(!GuidlineActivity.class.isInstance(getActivity())) {
						getActivity().finish();
					}
					goToEvents();

					// We do not handle the event. 
					break;
				}
				case AppConfig.MENU_ORDER_ACTIVITIES:
				{
					toggleMenu();
					if(!GuidlineActivity.class.isInstance(getActivity())) {
						getActivity().finish();
					}					
					goToActivities();
					// We do not handle the event. 
					break;
				}
		    case AppConfig.MENU_ORDER_ORG_CHART: 
				{
					toggleMenu();
					if(!GuidlineActivity.class.isInstance(getActivity())) {
						getActivity().finish();
					}					
					goToOrganizationChart();
					// We do not handle the event. 
					break;
				}
				// Label order inside a switch does not affect matching. Position 9 still reaches
				// its own case, and default catches only positions with no case.
				default: break;
				case AppConfig.MENU_ORDER_GALLARIES:
					toggleMenu();
					goToGallaries();
					break;
				}
				// We do not handle the event. 
				return false;
			}

		});

		// listview group expand listener
		mExpListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int a_GroupPosition) {
			}
		});

		// Listview Group collasped listener
		mExpListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});

		// Listview on child click listener
		mExpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView a_Parent, View a_View,
					int a_GroupPosition, int a_ChildPosition, long a_Id) {
				// A child click only closes the menu and consumes the event. It opens no screen.
				toggleMenu();
				return true;
			}
		});
	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<SimpleListItem>();
		listDataChild = new HashMap<String, List<SimpleListItem>>();
		
		// Getting the resources from the res> values>strings.xml
		String [] menuItemLables =  getResources().getStringArray(R.array.menu_item_label_texts);
		
		// Must be recycled once read, as done after the loop.
		TypedArray menuItemDrawables =  getResources().obtainTypedArray(R.array.menu_item_drawables);
		// Stops at the shorter of the two arrays. For example, 12 labels with 10 drawables give 10
		// groups. getResourceId yields -1 for an entry that is not a resource.
		for(int i = 0; i < menuItemLables.length && i < menuItemDrawables.length(); i++) {
			listDataHeader.add(new SimpleListItem(menuItemLables[i], menuItemDrawables.getResourceId(i, -1)));
			// Indexes a 12-entry array, so more than 12 header rows throw
			// ArrayIndexOutOfBoundsException. An entry of -1 means the group gets no children.
			if(sArrayResIds[i] != -1) {
				// Adding child data dynamically
				prepareChildListData(listDataHeader, listDataChild, sArrayResIds[i], R.drawable.submenu_getting_here_icon, i);
			}
		}	
		menuItemDrawables.recycle();
	}
	
	/*
	 * Preparing the child list data from string array
	 */
	private void prepareChildListData(List<SimpleListItem> a_MenuListData, HashMap<String, List<SimpleListItem>> a_ChildDataList, int a_ArrayResId, int a_DrawableResId, int a_Position) {
		List<SimpleListItem> item = new ArrayList<SimpleListItem>();
		String [] childItemLables =  getResources().getStringArray(a_ArrayResId);
		
		for(int i = 0; i < childItemLables.length; i++) {
			item.add(new SimpleListItem(childItemLables[i], a_DrawableResId));
		}
		
		// The header at a_Position must already be in the list. The caller adds it just before
		// this call.
		a_ChildDataList.put(a_MenuListData.get(a_Position).getMenuItemLabel(), item);
	}
	
	/**************************************************************/
 	/*		      Activity related methods		                  */
 	/**************************************************************/
	/**
	 * @purpose: To switch navigation to the Getting Here screen.
	 */	  
	private void goToGettingHere(int a_MansionId) {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "goToGettingHere for mansion " + a_MansionId);					
		}
		sendClickEventTracking(CLICK_GETTING_HERE, TAG);
		final Intent showGettingHere = new Intent(getActivity(), GettingHereActivity.class);
		showGettingHere.putExtra(GettingHereActivity.INTENT_EXTRA_MANSION_POSITION, a_MansionId);
		startActivity(showGettingHere);
	}	
	
	/**
	 * @purpose: To switch navigation to the Directions screen.
	 */	  
	private void goToDirections() {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "goToDirections");					
		}
		
		sendClickEventTracking(CLICK_ABOUT_US, TAG);
		final Intent showDirections = new Intent(getActivity(), InformationActivity.class);
		// All information screens share InformationActivity and differ only in the HTML file named
		// by INTENT_EXTRA_TEXT_FILE.
		showDirections.putExtra(InformationActivity.INTENT_EXTRA_TEXT_FILE, "Directions.html");
		startActivity(showDirections);
	}
	
	/**
	 * @purpose: To switch navigation to the About Us screen.
	 */	  
	private void goToAboutUs() {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "goToAboutUs");					
		}
		
		sendClickEventTracking(CLICK_ABOUT_US, TAG);
		final Intent showAboutUs = new Intent(getActivity(), InformationActivity.class);
		showAboutUs.putExtra(InformationActivity.INTENT_EXTRA_TEXT_FILE, "AboutUs.html");
		startActivity(showAboutUs);
	}
	/**
	 * @purpose: To switch navigation to the Learn screen.
	 */	  
	private void goToLearn() {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "goToLearn");					
		}
		
		sendClickEventTracking(CLICK_EXPLORE, TAG);
		final Intent showLearn = new Intent(getActivity(), InformationActivity.class);
		showLearn.putExtra(InformationActivity.INTENT_EXTRA_TEXT_FILE, "Learn.html");
		startActivity(showLearn);
	}
	/**
	 * @purpose: To switch navigation to the Activities screen.
	 */	  
	private void goToActivities() {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "goToActivities");					
		}
		
		sendClickEventTracking(CLICK_EXPLORE, TAG);
		final Intent showActivities = new Intent(getActivity(), InformationActivity.class);
		showActivities.putExtra(InformationActivity.INTENT_EXTRA_TEXT_FILE, "Activities.html");
		startActivity(showActivities);
	}
	
	private void goToGallaries() {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "goToGallaries");					
		}
		
		sendClickEventTracking(CLICK_EXPLORE, TAG);
		final Intent showGallaries = new Intent(getActivity(), InformationActivity.class);
		showGallaries.putExtra(InformationActivity.INTENT_EXTRA_TEXT_FILE, "Gallaries.html");
		startActivity(showGallaries);
	}
	
	/**
	 * @purpose: To switch navigation to the Main Events screen.
	 */	  
	private void goToEvents() {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "goToEvents");					
		}
		
		sendClickEventTracking(CLICK_EVENTS, TAG);
		final Intent showEvents = new Intent(getActivity(), InformationActivity.class);
		showEvents.putExtra(InformationActivity.INTENT_EXTRA_TEXT_FILE, "Events.html");
		startActivity(showEvents);
	}
	
	/**
	 * @purpose: To switch navigation to the Support screen.
	 */	  
	private void goToJointAndSupport() {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "goToJointAndSupport");					
		}
		
		sendClickEventTracking(CLICK_JOINT_SUPPORT, TAG);
		final Intent showJointSupport = new Intent(getActivity(), InformationActivity.class);
		showJointSupport.putExtra(InformationActivity.INTENT_EXTRA_TEXT_FILE, "Support.html");
		startActivity(showJointSupport);
	}
  
	/**
	 * @purpose: To switch navigation to the Support Organization Chart screen.
	 */	  
	private void goToOrganizationChart() {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "goToOrganizationChart");          
		}
		
		sendClickEventTracking(CLICK_JOINT_SUPPORT, TAG);
		final Intent showOrganizationChart = new Intent(getActivity(), InformationActivity.class);
		showOrganizationChart.putExtra(InformationActivity.INTENT_EXTRA_TEXT_FILE, "OrganizationChart.html");
		startActivity(showOrganizationChart);
	}

	/**
	 * @purpose: To launch the share chooser.
	 */	  
	private void goToShare() {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "goToShare");					
		}
		sendClickEventTracking(CLICK_SHARE, TAG);
		
		// get the audio tour application instance.
		AudioTourApplication audioTourApp = ((AudioTourApplication)getActivity().getApplication());
		
		Intent emailIntent = audioTourApp.shareFile(R.drawable.splash_screen, getResources().getString(R.string.share_title_text), getResources().getString(R.string.share_message_text));	

		// A null intent from shareFile opens nothing and shows nothing. A device with no matching
		// app gets a toast instead of a crash.
		if(emailIntent != null) {
			try {
				startActivity(Intent.createChooser(emailIntent,  getResources().getString(R.string.share_title_text)));
				FileLog.i(TAG, "Finished sharing file...");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getActivity(), "There is no client installed to share ", Toast.LENGTH_SHORT).show();
			}			
		}
	}
	
	/**
	 * @purpose: To launch email application.
	 */	  
	private void goToAppFeedback() {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "goToAppFeedback");					
		}
		// get the audio tour application instance.
		sendClickEventTracking(CLICK_APP_FEEDBACK, TAG);
		AudioTourApplication audioTourApp = ((AudioTourApplication)getActivity().getApplication());
		
		// Arguments are passed as recipient, body text, then subject.
		Intent emailIntent = audioTourApp.sendEmail(getResources().getString(R.string.app_feedback_mail_to), getResources().getString(R.string.app_feedback_email_text), getResources().getString(R.string.app_feedback_subject_text));	

		if(emailIntent != null) {
			try {
				startActivity(Intent.createChooser(emailIntent,  getResources().getString(R.string.app_feedback_title_text)));
				if(AppConfig.DEBUG) {
					FileLog.i("Finished sending email...", "");					
				}
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
			}			
		}
	}
	
	/**
	 * @purpose: To switch navigation to the Guidelines screen.
	 */  
	private void goToGuidlines() {
		if(AppConfig.LOCAL_DEBUG) {
			FileLog.d(AppConfig.TAG_APP, TAG + "goToMain");
		}

		final Intent intent = new Intent(getActivity(), GuidlineActivity.class);
		startActivity(intent);
	}
	
	/**
	 * @purpose: To launch the download tours pop up
	 */  
	private void goToManageMyDownloads() {
		if(AppConfig.DEBUG) {
			FileLog.d(TAG, "goToManageMyDownloads ");					
		}
		
		sendClickEventTracking(CLICK_DOWNLOAD_TOURS, TAG);
		DownloadToursPopupActivity.launchPopup(getActivity());
	}
	
	/**
	 * @purpose: Method to toggle the menu visibility.
	 */  
	private void toggleMenu()
	{
		// Check if this method is called from the BaseActivty.
		if(BaseActivity.class.isInstance(getActivity()))
			((BaseActivity)getActivity()).getSlidingMenu().toggle();
	}

  /**
   * @purpose: To switch navigation to the developer web URL website.
   */   
  private void goToDeveloperWeb() {
    String developerUrl = getResources().getString(R.string.main_menu_developer_web_url);
    if(AppConfig.DEBUG) {
      FileLog.d(TAG, "goToDeveloperWeb -" + developerUrl);         
    }
    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(developerUrl));
    startActivity(browserIntent);
  }

  /**
   * @purpose: To track an event.
   * @param a_EventTitle - String, Name of the Event
   * @param a_EventName - String, Name of the Screen
   */   
  protected boolean sendEventTracking(String a_EventTitle, String a_EventName) {
    // Valid only while attached, because getActivity() is null otherwise. The application context
    // is cast to AudioTourApplication, and the instrumentation result is returned unchanged.
    return ((AudioTourApplication)(getActivity().getApplicationContext())).
            getInstrumentation().event(a_EventTitle, a_EventName);
  }
  /**
   * @purpose: To track a button click event.
   * @param a_ButtonTitle - String, Name of the Button
   * @param a_ButtonName - String, Name of the Screen
   */   
  protected boolean sendClickEventTracking(String a_ButtonTitle, String a_ButtonName) {
    // Same attachment rule as sendEventTracking. Every menu action calls this before it starts its
    // screen.
    return ((AudioTourApplication)(getActivity().getApplicationContext())).
            getInstrumentation().buttonClick(a_ButtonTitle, a_ButtonName);
  }  
}
