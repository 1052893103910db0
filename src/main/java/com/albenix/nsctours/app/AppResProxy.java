/*
 * Mirrors the generated R resource table as static nested classes named like those of R: array,
 * dimen, drawable, layout, string, id, color, xml and style. Each int field copies one R
 * identifier under the same name, so code that reads AppResProxy.drawable.icon_play gets exactly
 * the value of R.drawable.icon_play, and lookups through Resources, inflation or findViewById
 * behave identically. There is no state and no call order to respect, since every field is static
 * final. Each right-hand side must name an existing R entry, so renaming or deleting a resource
 * breaks this file at compile time rather than at run time.
 */
package com.albenix.nsctours.app;

import com.albenix.nsctours.R;

/*
 * Class that represents an abstraction or proxy to the resource references.  Allows access
 * to the master resources from the library class assembly
 */
public class AppResProxy {
/**
 * Public access to the resources master classes to be able to reference out in the library class files
 **/
	public static final class array
	{
		/**
		 * AppConfig's MENU_ORDER_* constants run from 0 for MENU_ORDER_SELECT_TOUR to 9 for
		 * MENU_ORDER_GALLARIES and are used as positions in the menu arrays. A change of order or
		 * length here must therefore be made in menu_item_drawables and menu_item_label_texts
		 * together, and matched in those constants; otherwise index 2 could show one item's icon
		 * beside another item's label.
		 */
		public static final int menu_item_drawables = R.array.menu_item_drawables;
		public static final int main_pager_item_drawables = R.array.main_pager_item_drawables;
		public static final int menu_item_label_texts = R.array.menu_item_label_texts;
		/**
		 * AppConfig's MANSION_* constants give twelve positions, 0 for MANSION_RECEPTION through
		 * 11 for MANSION_MIRROR, for the mansion lists in the resource files. As an example, index
		 * 4 is MANSION_EVOLUTION, so the fifth entry of mansions_list, mansions_name_list,
		 * mansions_direction_list and mansions_content_list should all concern that same mansion.
		 */
		public static final int mansions_list = R.array.mansions_list;
		public static final int mansions_direction_list=R.array.mansions_direction_list;
		public static final int mansions_content_list = R.array.mansions_content_list;
		public static final int mansions_name_list = R.array.mansions_name_list;
		public static final int floor_name=R.array.floor_name;
		public static final int store_item_details = R.array.store_item_details;
		public static final int store_item_drawables = R.array.store_item_drawables;
	}

	public static final class dimen
	{
	}

	public static final class drawable
	{
		public static final int icon_launcher = R.drawable.icon_launcher;
		public static final int icon_pause = R.drawable.icon_pause;
		public static final int icon_play = R.drawable.icon_play;
		public static final int paging_dot_selected = R.drawable.paging_dot_selected;
		public static final int paging_dot_unselected = R.drawable.paging_dot_unselected;
		public static final int splash_screen = R.drawable.splash_screen;
		public static final int submenu_getting_here_icon = R.drawable.submenu_getting_here_icon;
		public static final int tour_menu_button = R.drawable.tour_menu_button;
		/**
		 * Twelve exterior and interior pairs follow, tour_one through tour_twelve, the same count
		 * as the MANSION_* indexes and the DATABASE_NAME_TOUR_* files in AppConfig. By position,
		 * tour_five pairs with index 4, MANSION_EVOLUTION, and with Evolution.sqlite, so a tour
		 * added there needs a pair of drawables here as well.
		 */
		public static final int tour_one_exterior = R.drawable.tour_one_exterior;
		public static final int tour_one_interior = R.drawable.tour_one_interior;
		public static final int tour_two_exterior = R.drawable.tour_two_exterior;
		public static final int tour_two_interior = R.drawable.tour_two_interior;
		public static final int tour_three_exterior = R.drawable.tour_three_exterior;
		public static final int tour_three_interior = R.drawable.tour_three_interior;
		public static final int tour_four_exterior = R.drawable.tour_four_exterior;
		public static final int tour_four_interior = R.drawable.tour_four_interior;
		public static final int tour_five_exterior = R.drawable.tour_five_exterior;
		public static final int tour_five_interior = R.drawable.tour_five_interior;
		public static final int tour_six_exterior = R.drawable.tour_six_exterior;
		public static final int tour_six_interior = R.drawable.tour_six_interior;
		public static final int tour_seven_exterior = R.drawable.tour_seven_exterior;
		public static final int tour_seven_interior = R.drawable.tour_seven_interior;
		public static final int tour_eight_exterior = R.drawable.tour_eight_exterior;
		public static final int tour_eight_interior = R.drawable.tour_eight_interior;
		public static final int tour_nine_exterior = R.drawable.tour_nine_exterior;
		public static final int tour_nine_interior = R.drawable.tour_nine_interior;
		public static final int tour_ten_exterior = R.drawable.tour_ten_exterior;
		public static final int tour_ten_interior = R.drawable.tour_ten_interior;
		public static final int tour_eleven_exterior = R.drawable.tour_eleven_exterior;
		public static final int tour_eleven_interior = R.drawable.tour_eleven_interior;
		public static final int tour_twelve_exterior = R.drawable.tour_twelve_exterior;
		public static final int tour_twelve_interior = R.drawable.tour_twelve_interior;
	}

	public static final class layout
	{
		/**
		 * Each value here is an R.layout id, the kind passed to LayoutInflater.inflate or
		 * setContentView, not a view id; mixing these with the ids in the nested id class
		 * compiles, because both are plain ints, but fails at run time.
		 */
		public static final int layout_tour_home = R.layout.layout_tour_home;
		public static final int popup_horizontal = R.layout.popup_horizontal;
		public static final int popup_vertical = R.layout.popup_vertical;
		public static final int action_item_horizontal = R.layout.action_item_horizontal;
		public static final int action_item_vertical = R.layout.action_item_vertical;
		public static final int download_content_list_item = R.layout.download_content_list_item;
		public static final int activity_splash = R.layout.activity_splash;
		public static final int layout_getting_here = R.layout.layout_getting_here;
		public static final int store_list_item = R.layout.store_list_item;
		public static final int layout_store = R.layout.layout_store;
		public static final int floor_map_fragment = R.layout.floor_map_fragment;
		public static final int floor_map_list_fragment = R.layout.floor_map_list_fragment;
		public static final int floor_map_room_list_item = R.layout.floor_map_room_list_item;
		public static final int fragment_view_pager = R.layout.fragment_view_pager;
		public static final int horiz_separator = R.layout.horiz_separator;
		public static final int image_fragment = R.layout.image_fragment;
		public static final int layout_getting_here_map = R.layout.layout_getting_here_map;
		public static final int main_menu = R.layout.main_menu;
		public static final int main_menu_row = R.layout.main_menu_row;
		public static final int submenu_list_item = R.layout.submenu_list_item;
		public static final int substops_list_item = R.layout.substops_list_item;
	}

	public static final class string
	{
		/**
		 * Only the identifier is copied, not the text, so callers still resolve it through
		 * getString and get the localized value for the current configuration.
		 */
		public static final int action_settings = R.string.action_settings;
		public static final int app_name = R.string.app_name;
		public static final int version_text = R.string.version_text;
		public static final int main_menu_developer_web_url = R.string.main_menu_developer_web_url;
		public static final int app_feedback_title_text=R.string.app_feedback_title_text;
		public static final int app_feedback_mail_to=R.string.app_feedback_mail_to;
		public static final int app_feedback_subject_text=R.string.app_feedback_subject_text;
		public static final int app_feedback_email_text=R.string.app_feedback_email_text;
		public static final int share_text = R.string.share_text;
		public static final int share_title_text = R.string.share_title_text;
		public static final int share_message_text = R.string.share_message_text;
		public static final int popup_download_tour_content_status_text = R.string.popup_download_tour_content_status_text;
		public static final int popup_download_tour_content_message_text = R.string.popup_download_tour_content_message_text;
		public static final int download_progress_text = R.string.download_progress_text;
		public static final int download_notification_text = R.string.download_notification_text;
		public static final int download_notification_progress_text = R.string.download_notification_progress_text;
		public static final int download_notification_complete_text = R.string.download_notification_complete_text;
		public static final int download_notification_failure_text = R.string.download_notification_failure_text;
		public static final int unzip_notification_text = R.string.unzip_notification_text;
		public static final int unzip_notification_progress_text = R.string.unzip_notification_progress_text;
		public static final int unzip_notification_complete_text= R.string.unzip_notification_complete_text;
		public static final int unzip_notification_failure_text = R.string.unzip_notification_failure_text;
		public static final int popup_button_ok = R.string.popup_button_ok;
		/**
		 * The field name keeps the spelling of R.string.transcript_screen_tittle; renaming only
		 * the left side breaks its callers, and renaming only the right side breaks this line.
		 */
		public static final int transcript_screen_tittle = R.string.transcript_screen_tittle;
		public static final int mansion_map_direction_url = R.string.mansion_map_direction_url;

	}

	/**
	 * These are view ids as given to findViewById, which returns null when no view with that id
	 * exists in the searched hierarchy, so each id must be looked up in a view inflated from a
	 * layout that declares it.
	 */
	public static final class id {
		/* TextView identifier for the popup menu */
		public static final int menu_item_label= R.id.menu_item_label;
		public static final int menu_bottom_image = R.id.menu_bottom_image;
		public static final int tv_title = R.id.tv_title;
		public static final int tour_exterior_media_view = R.id.tour_exterior_media_view;
		public static final int tour_interior_media_view = R.id.tour_interior_media_view;
		public static final int tour_introduction_text = R.id.tour_introduction_text;
		public static final int substop_audio_toggle= R.id.substop_audio_toggle;
		public static final int enlarge_button= R.id.enlarge_button;
		public static final int divider = R.id.divider;
		public static final int iv_icon = R.id.iv_icon;
		public static final int mansion_list_item_text=R.id.mansion_list_item_text;
		public static final int mansion_list_item_download_text=R.id.mansion_list_item_download_text;
		public static final int delete_content_button=R.id.delete_content_button;
		public static final int delete_content_text=R.id.delete_content_text;
		public static final int substop_image_view = R.id.substop_image_view;
		public static final int substop_title = R.id.substop_title;
		public static final int arrow_up = R.id.arrow_up;
		public static final int arrow_down = R.id.arrow_down;
		public static final int mansion_content_delete_layout=R.id.mansion_content_delete_layout;
		public static final int progress_bar = R.id.progress_bar;
		public static final int progress_bar_progress_text=R.id.progress_bar_progress_text;
		public static final int version_text=R.id.version_text;
		public static final int mansion_content_downloading_progress = R.id.mansion_content_downloading_progress;
		public static final int scroller =  R.id.scroller;
		public static final int tracks = R.id.tracks;
		public static final int floor_list_item_extra_label = R.id.floor_list_item_extra_label;
		public static final int floor_list_item_icon = R.id.floor_list_item_icon;
		public static final int floor_list_item_label = R.id.floor_list_item_label;
		public static final int floor_map_image = R.id.floor_map_image;
		public static final int imageView = R.id.imageView;
		public static final int loading = R.id.loading;
		public static final int getting_here_map = R.id.getting_here_map;
		public static final int loading_map = R.id.loading_map;
		public static final int store_mansion_image_view = R.id.store_mansion_image_view;
		public static final int store_header = R.id.store_header;
		public static final int store_schedule_text = R.id.store_schedule_text;
		public static final int store_detail_title   = R.id.store_detail_title ;
		public static final int store_detail_address = R.id.store_detail_address;
        public static final int store_detail_phone   = R.id.store_detail_phone;
        public static final int menu_item_icon = R.id.menu_item_icon;
        public static final int menu_sub_item_label = R.id.menu_sub_item_label;
        public static final int menu_sub_item_icon = R.id.menu_sub_item_icon;
        public static final int getting_here_map_key = R.id.getting_here_map_key;
        /**
         * view_page_first through view_page_twelth give twelve ids, one for each of the positions
         * 0 to 11 that the MANSION_* constants in AppConfig describe; view_page_twelth keeps the
         * spelling of its R entry.
         */
        public static final int view_page_first = R.id.view_page_first;
        public static final int view_page_second = R.id.view_page_second;
        public static final int view_page_third = R.id.view_page_third;
        public static final int view_page_fourth = R.id.view_page_fourth;
        public static final int view_page_fifth = R.id.view_page_fifth;
        public static final int view_page_sixth = R.id.view_page_sixth;
        public static final int view_page_seventh = R.id.view_page_seventh;
        public static final int view_page_eighth = R.id.view_page_eighth;
        public static final int view_page_ninth = R.id.view_page_ninth;
        public static final int view_page_tenth = R.id.view_page_tenth;
        public static final int view_page_eleventh = R.id.view_page_eleventh;
        public static final int view_page_twelth = R.id.view_page_twelth;
        public static final int content_frame = R.id.content_frame;

        public static final int substop_audio_progress_bar = R.id.substop_audio_progress_bar;
        public static final int substop_more_menu_button = R.id.substop_more_menu_button;
        public static final int substop_enlarge_button = R.id.substop_enlarge_button;
	}

	public static final class color
	{
		/**
		 * These are color resource ids, not ARGB values; a caller must resolve them through
		 * Resources.getColor before applying them, because passing the id straight to a setter
		 * such as setBackgroundColor compiles but paints whatever color the id number happens to
		 * encode.
		 */
		public static final int solid_black = R.color.solid_black;
		public static final int solid_grey_xlight = R.color.solid_grey_xlight;
	}

	public static final class xml
	{
		/**
		 * appconfig is the resource that the AppConfig constructor hands to BConfig.parse. There,
		 * only a start tag inside a Main element whose first attribute is named value becomes a
		 * parameter; tags outside Main, or with value as a later attribute, are skipped without
		 * error.
		 */
		public static final int appconfig = R.xml.appconfig;
		public static final int fonts = R.xml.fonts;
	}

	public static final class style
	{
		/**
		 * R writes a dot in a style name as an underscore, so each field name here can stand for a
		 * dotted style name such as Animations.PopUpMenu.Left. These ids go to calls that take an
		 * animation style resource, and the PopUp and PopDown groups each offer the same four
		 * variants: Center, Left, Right and Reflect.
		 */
		public static final int Animations = R.style.Animations;
		public static final int Animations_PopDownMenu = R.style.Animations_PopDownMenu;
		public static final int Animations_PopDownMenu_Center = R.style.Animations_PopDownMenu_Center;
		public static final int Animations_PopDownMenu_Left = R.style.Animations_PopDownMenu_Left;
		public static final int Animations_PopDownMenu_Right = R.style.Animations_PopDownMenu_Right;
		public static final int Animations_PopDownMenu_Reflect = R.style.Animations_PopDownMenu_Reflect;
		public static final int Animations_PopUpMenu = R.style.Animations_PopUpMenu;
		public static final int Animations_PopUpMenu_Center = R.style.Animations_PopUpMenu_Center;
		public static final int Animations_PopUpMenu_Left = R.style.Animations_PopUpMenu_Left;
		public static final int Animations_PopUpMenu_Right = R.style.Animations_PopUpMenu_Right;
		public static final int Animations_PopUpMenu_Reflect = R.style.Animations_PopUpMenu_Reflect;
	}
}
