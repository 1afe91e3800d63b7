/*
 * Draws and drives an on-screen gamepad made of VPComponent nodes, keeping one node list for
 * portrait and one for landscape and picking between them by the view's current shape. The
 * constructor fills a VPComponentCreator with two drawables and an integer code per button type,
 * choosing the face-button table from the platform name. setupLayouts parses the two layout JSON
 * strings, and rebuildNodes (also run on every layout pass) creates the list for the current
 * orientation if it is missing, applies queued ButtonChange entries and pendingValues, copies
 * enabled and visible flags from the other list and arranges it when autoLayout is set. Touches
 * are routed to the nodes or, in edit mode, select and drag them, and saveLayoutJson writes the
 * edited placement to a file. Visibility requests made before any nodes exist are held in
 * buttonsVisible and hideWhenIdle with layoutState 0, and the first build replays them.
 */
package com.lorlaro.libdroidvirualpad;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lorlaro.libdroidvirualpad.layouts.FullLayoutMeta;
import com.lorlaro.libdroidvirualpad.layouts.JsonConfigLayoutMeta;
import com.lorlaro.libdroidvirualpad.layouts.VPPlatformLayoutMeta;
import com.lorlaro.retrorunner.RetroRunnerActivity;
import com.zenverex.tv64.R;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VirtualControllerView extends View{
	/**
	 * Saved "hide" argument of a setButtonsVisibility call made while no nodes existed;
	 * rebuildNodes passes it back in.
	 */
	public boolean hideWhenIdle=false;
	/**
	 * Saved "visible" argument of that deferred call.
	 */
	public boolean buttonsVisible=true;
	//0,needRebuild,1had build
	public int layoutState=-1;
	/**
	 * While true, touches select and drag nodes instead of pressing them, and draw also paints
	 * disabled nodes.
	 */
	public boolean editMode = false;
	/**
	 * Set by rebuildNodes from height > width; getNodes uses it to choose the list.
	 */
	public boolean portrait = false;
	/**
	 * True when exactly one of the nodes with ids 19 and 20 is in the list built last.
	 */
	public boolean joystickMismatch = false;
	/**
	 * One queued change, applied by applyPendingChanges; a buttonId below 1 is skipped, and so is
	 * an entry with -1 in both pressState and value.
	 */
	public class ButtonChange{
		public int buttonId=-1;
		//button state change:
		//0 hide.
		//1 show.
		//-1 nothing to do
		public int pressState=-1;
		//any other value need to be set.
		public int value=-1;
	}
	/**
	 * Lowercased platform name, or "retro" when none is given; the constructor uses it to pick the
	 * button table.
	 */
	public String layoutName="retro";
	/**
	 * Each list stays null until rebuildNodes builds it for its orientation; setupLayouts with
	 * reset clears both.
	 */
	public ArrayList portraitNodes = null;
	public ArrayList landscapeNodes= null;
	/**
	 * Guarded by the synchronized methods and cleared after being applied to one list; value
	 * changes reach the other list only through pendingValues, since copyComponentState copies
	 * just enabled and visible.
	 */
	public final ArrayList pendingChanges = new ArrayList<ButtonChange>();
	public final VPComponentCreator componentCreator;
	/**
	 * Set by setupLayouts and handed to every node that rebuildNodes creates.
	 */
	public VPEventCallback eventCallback=null;

	/**
	 * Set by setupLayouts from JSON, falling back to FullLayoutMeta when the parse is not valid;
	 * stays as it was when both strings are empty.
	 */
	public VPPlatformLayoutMeta portraitLayout=null;
    public VPPlatformLayoutMeta landscapeLayout=null;

	/**
	 * Button id to label, filled by setButtonLabel and passed to createComponents, so it only
	 * affects nodes created after the call.
	 */
	public final HashMap imageOverrides= new HashMap<Integer,String>();
	/**
	 * Button id to value, put on every newly created node; unlike pendingChanges it is not
	 * cleared, so it survives rebuilds and resets.
	 */
	public final HashMap pendingValues = new HashMap<Integer,Integer>();
	/**
	 * Takes a RetroRunnerActivity as the context; a null or empty platform keeps the default name.
	 */
	public VirtualControllerView(RetroRunnerActivity context,String platform){
		super(context);
		if (!TextUtils.isEmpty(platform)){
			layoutName = platform.toLowerCase();
		}
		// "md" selects the MD table, "arcade", "mame" and "mameplus" select Arcade6, and any other
		// name selects Normal.
		VPComponentCreator.ButtonMetaType buttonMetaType = VPComponentCreator.ButtonMetaType.Normal;
		if (layoutName.equalsIgnoreCase("md")) {
			buttonMetaType = VPComponentCreator.ButtonMetaType.MD;
		} else if (layoutName.equalsIgnoreCase("arcade") || layoutName.equalsIgnoreCase("mame")
				|| layoutName.equalsIgnoreCase("mameplus")) {
			buttonMetaType = VPComponentCreator.ButtonMetaType.Arcade6;
		}
		// This local shadows the final field and is assigned to it only after every entry is put.
		VPComponentCreator componentCreator = new VPComponentCreator();
		componentCreator.context = this.getContext();
		// Each ButtonMeta gets two drawable ids and an integer code; the same type gets a
		// different code in each table.
		if (buttonMetaType == VPComponentCreator.ButtonMetaType.MD){
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_A, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_a, R.drawable.vp_btn_a_d, 100));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_B, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_b, R.drawable.vp_btn_b_d, 97));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_C, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_c, R.drawable.vp_btn_c_d, 96));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_D, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_d, R.drawable.vp_btn_d_d, 100));

			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_X, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_x, R.drawable.vp_btn_x_d, 102));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_Y, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_y, R.drawable.vp_btn_y_d, 99));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_Z, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_z, R.drawable.vp_btn_z_d, 104));
		} else if (buttonMetaType == VPComponentCreator.ButtonMetaType.Arcade6) {
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_A, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_a, R.drawable.vp_btn_a_d, 100));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_B, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_b, R.drawable.vp_btn_b_d, 99));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_C, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_c, R.drawable.vp_btn_c_d, 102));

			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_X, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_x, R.drawable.vp_btn_x_d, 97));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_Y, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_y, R.drawable.vp_btn_y_d, 96));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_Z, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_z, R.drawable.vp_btn_z_d, 103));
		}else{
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_A, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_a, R.drawable.vp_btn_a_d, 96));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_B, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_b, R.drawable.vp_btn_b_d, 97));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_C, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_c, R.drawable.vp_btn_c_d, 99));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_D, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_d, R.drawable.vp_btn_d_d, 100));

			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_X, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_x, R.drawable.vp_btn_x_d, 99));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_Y, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_y, R.drawable.vp_btn_y_d, 100));
			componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_Z, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_z, R.drawable.vp_btn_z_d, 101));
		}
		// Entries from here on are shared by all three tables.
		componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_L, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_l, R.drawable.vp_btn_l_d, 102));
		componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_L2, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_zl, R.drawable.vp_btn_zl_d, 104));
		componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_R, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_r, R.drawable.vp_btn_r_d, 103));
		componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_R2, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_zr, R.drawable.vp_btn_zr_d, 105));
		componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_SELECT, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_select_bg, R.drawable.vp_btn_select_bg_d, 109));
		componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_START, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_start_bg, R.drawable.vp_btn_start_bg_d, 108));

		componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_MENU, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_menu_bg, R.drawable.vp_btn_menu_bg_d, 82));

		componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_MACRO1, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_m1, R.drawable.vp_btn_m1_d, 313));
		componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_MACRO2, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_m2, R.drawable.vp_btn_m2_d, 314));
		componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_MACRO3, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_m3, R.drawable.vp_btn_m3_d, 315));
		componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.BUTTON_MACRO4, new VPComponentCreator.ButtonMeta(R.drawable.vp_btn_m4, R.drawable.vp_btn_m4_d, 316));
		//virtual-key for nds-mic
		componentCreator.buttonMetas.put(VPComponentCreator.VPComponentType.NDS_MIC, new VPComponentCreator.ButtonMeta(R.drawable.vp_joystick_outer2, R.drawable.vp_joystick_outer2, 104));
		this.componentCreator = componentCreator;

	}
	/**
	 * Returns the visible flag of the first node whose id is not 18, relying on
	 * setButtonsVisibility giving all such nodes the same value; false when there are no nodes or
	 * only id 18.
	 */
	public synchronized boolean getButtonsVisibility(){
		ArrayList<VPComponent> nodes=getNodes();
		if (nodes==null){
			return false;
		}
		for (VPComponent component : nodes) {
			if (component.id!= 18) {
				return component.visible;
			}
		}
		return false;
	}
	/**
	 * Flips alternateMode on the nodes with ids 19 and 20 (the last match of each wins); those
	 * nodes must be VPJoystick instances or the cast throws.
	 */
	public static void toggleJoystickFlags(ArrayList nodes){
		VPJoystick joystick1 = null;
		VPJoystick joystick2 = null;

		for (Object node : nodes) {
			VPComponent component = (VPComponent) node;
			if (component.id == 19) {
				joystick1 = (VPJoystick) component;
			}
			if (component.id == 20) {
				joystick2 = (VPJoystick) component;
			}
		}
		if (joystick1 != null) {
			joystick1.alternateMode = !joystick1.alternateMode;
		}
		if (joystick2 != null) {
			joystick2.alternateMode = !joystick2.alternateMode;
		}
	}
	/**
	 * With hide false, every node but id 18 gets the new visibility; with hide true, every node
	 * gets it. Not synchronized itself, so callers go through the two synchronized wrappers below.
	 */
	public final void setButtonsVisibility(boolean visible,boolean hide){
		ArrayList<VPComponent> nodes=getNodes();
		if (nodes==null){
			// remember the request until the nodes are built
			if (layoutState!=1){
				hideWhenIdle=hide;
				buttonsVisible=visible;
				layoutState=0;
			}

			return;
		}
		for (VPComponent component : nodes) {
			if (!hide) {
				if (component.id != 18) {
					component.visible = visible;
				}
			} else {
				component.visible = visible;
			}
		}
		invalidate();
	}
	public final synchronized void setButtonsShown(boolean visible){
		setButtonsVisibility(visible,false);
	}
	public final synchronized void setButtonsShownForced(boolean visible,boolean hide){
		setButtonsVisibility(visible,hide);
	}
	/**
	 * May return null when the list for the current orientation has not been built.
	 */
	private ArrayList<VPComponent> getNodes(){
		ArrayList<VPComponent> nodes = landscapeNodes;
		if (portrait){
			nodes = portraitNodes;
		}
		return nodes;
	}
	/**
	 * Example: id 19 present and id 20 absent gives true; both present or both absent gives false.
	 */
	public final void updateJoystickMismatch(ArrayList nodes){

		VPComponent joystick1 = null;
		VPComponent joystick2 = null;

		for (Object node : nodes) {
			VPComponent component = (VPComponent) node;
			if (component.id ==19) {
				joystick1 = component;
			}
			if (component.id ==20) {
				joystick2 = component;
			}
		}
		joystickMismatch = (joystick1 == null && joystick2 != null) || (joystick1 != null && joystick2 == null);
	}
	/**
	 * For each source node, finds the first destination node with the same id and copies enabled
	 * and visible; ids missing from dst are skipped, and a null list on either side does nothing.
	 */
	public final synchronized void copyComponentState(ArrayList src,ArrayList dst){
		if (src==null||dst==null){
			return;
		}
		for (Object node1 : src) {
			VPComponent component1 = (VPComponent) node1;
			VPComponent component2 = null;
			for (Object node2 : dst) {
				VPComponent candidate = (VPComponent) node2;
				if (candidate.id == component1.id) {
					component2 = candidate;
					break;
				}
			}
			if (component2 != null) {
				component2.enabled = component1.enabled;
				component2.visible = component1.visible;
			}
		}
	}
	/**
	 * Switching edit mode on turns autoLayout off for the current orientation, so a later
	 * rebuildNodes does not re-arrange dragged nodes; switching it off leaves autoLayout false.
	 * Each node is marked dirty and deselected.
	 */
	public final void setEditMode(boolean editable){
		ArrayList<VPComponent> nodes=getNodes();
		if(nodes==null){
			return;
		}
		editMode = editable;
		if (editMode) {
			if (portrait) {
				portraitLayout.autoLayout = false;
			} else {
				landscapeLayout.autoLayout = false;
			}
		}
        for (Object node : nodes) {
            VPComponent component = (VPComponent) node;
            component.editMode = editable;
            component.dirty = true;
            component.selected = false;
        }
		invalidate();
	}
	/**
	 * Writes the current orientation's layout: width and height as fractions of the view size and
	 * x and y in raw pixels, e.g. a node 270 px wide in a 1080 px view is stored as 0.25. Errors
	 * are logged, not thrown.
	 */
	public final void saveLayoutJson(String mbSavePath){
		ArrayList<VPComponent> nodes=getNodes();
		if (nodes == null) {
			return;
		}
		VPPlatformLayoutMeta layoutMeta = portraitLayout;
		if (!portrait) {
			layoutMeta = landscapeLayout;
		}
		JSONArray jsonArray;
		JSONObject jsonObject = new JSONObject();
		try {
			int viewWidth = getWidth();
			int viewHeight = getHeight();
			jsonObject.put("width", viewWidth);
			jsonObject.put("height", viewHeight);
			jsonObject.put("padding", layoutMeta.padding);
			jsonObject.put("spacing", layoutMeta.spacing);
			jsonObject.put("joystick2dpad", layoutMeta.joystick2dpad);
			// These two flags are written as fixed values whatever the layout meta holds.
			jsonObject.put("dpad8direction", true);
			jsonObject.put("autoLayout", false);
			jsonArray = new JSONArray();
			Iterator it = nodes.iterator();
			while (it.hasNext()) {
				VPComponent component = (VPComponent) it.next();
				JSONObject item = new JSONObject();
				item.put("id", component.id);
				item.put("align", component.align);
				item.put("width", component.width * 1.0 / viewWidth);
				item.put("height", component.height * 1.0 / viewHeight);
				item.put("x", component.x);
				item.put("y", component.y);
				item.put("row", component.row);
				item.put("column", component.column);
				item.put("enabled", component.enabled);
				jsonArray.put(item);
			}
			jsonObject.put("nodes", jsonArray);
			String text = jsonObject.toString();
			try {
				File file = new File(mbSavePath);
				if (!file.exists()) {
					file.createNewFile();
				}
				Writer writer = new FileWriter(file);
				try {
					writer.write(text);
					writer.flush();
				} finally {
					writer.close();
				}
			} catch (Exception e) {
				Log.e("VPView", "saveStringToPath: ", e);
			}
		} catch (Exception e) {
			Log.e("VPView", "toConfigJsonString: ", e);
		}
	}
	/**
	 * With reset true both lists are dropped; otherwise, if the current orientation's list already
	 * exists, it returns at once without taking the new callback or layouts. A null reset throws
	 * on unboxing.
	 */
	public final void setupLayouts(VPEventCallback callback,String str1,String str2,Boolean reset){
		if (reset){
			//recreate nodes each time when layout was changed
			if (portraitNodes != null) {
				portraitNodes.clear();
				portraitNodes = null;
			}
			if (landscapeNodes != null) {
				landscapeNodes.clear();
				landscapeNodes = null;
			}
		}

		if (getNodes()!=null){
			return;
		}
		eventCallback=callback;

		// An empty string takes the other one's value, so a single JSON string serves both
		// orientations.
		if (TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
			str1 = str2;
		}
		if (TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str1)) {
			str2 = str1;
		}
		if (!TextUtils.isEmpty(str1)){
			portraitLayout=new JsonConfigLayoutMeta(str1);
			if (!portraitLayout.valid){
				portraitLayout=new FullLayoutMeta();
			}
		}
		if (!TextUtils.isEmpty(str2)){
			landscapeLayout=new JsonConfigLayoutMeta(str2);
			if (!landscapeLayout.valid){
				landscapeLayout=new FullLayoutMeta();
			}
		}
		// Does nothing when the view has no size yet; the next layout() call builds the nodes.
		rebuildNodes();
	}
	/**
	 * Builds the asset name from the lowercased names, e.g. "retro" with type "Land" gives
	 * "vp_retro_land_layout.json" and an empty type gives "vp_retro_layout.json". Returns null
	 * when the asset cannot be opened or read.
	 */
	public static String readDefaultLayoutJson(RetroRunnerActivity activity,String layoutName,String layoutType){
		String result=null;
		String layoutFileName;
		try {
			layoutFileName = "vp_" + layoutName.toLowerCase();
			if (TextUtils.isEmpty(layoutType)) {
				layoutFileName = layoutFileName + "_layout.json";
			} else {
				layoutFileName = layoutFileName + "_" + layoutType.toLowerCase() + "_layout.json";
			}
			InputStream inputStream =activity.getAssets().open(layoutFileName);
			// The buffer is sized by available() and filled by one read call.
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
			result=new String(buffer, "UTF-8");
		} catch (Exception e) {
			Log.e("VPView", "getDefaultLayoutMetaJson: "+e.getMessage());
		}
		return result;
	}

	/**
	 * Three paths: edit mode drags nodes, ACTION_MOVE goes to the node holding each pointer, and
	 * other actions go to every enabled node.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev){
		ArrayList<VPComponent> nodes=getNodes();
		if(nodes==null){
			return super.dispatchTouchEvent(ev);
		}
		if (editMode){
			VPComponent curComponent=null;
			for (Object node : nodes) {
				VPComponent component = (VPComponent) node;
				if (component.selected) {
					curComponent = (VPComponent) node;
					break;
				}
			}
			// Edit mode only follows the pointer at the action index; for ACTION_MOVE that index
			// is 0.
			int actionId = ev.getActionIndex();
			int mask = ev.getActionMasked();
			int x = (int) ev.getX(actionId);
			int y = (int) ev.getY(actionId);
			boolean handled = false;
			switch (mask) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					// A touch outside the selected node deselects it; the first node under the
					// touch is then selected, which may be the same one again.
					if (curComponent != null && !curComponent.contains(x, y)) {
						curComponent.selected = false;
						handled = true;
					}
					for (Object node : nodes) {
						VPComponent component = (VPComponent) node;
						if (component.contains(x, y)) {
							component.selected = true;
							// The grab offset keeps the node from jumping: touching (120,300) on a
							// node at (100,280) stores (20,20), and moving to (200,400) puts it at
							// (180,380).
							component.offsetX = x - component.x;
							component.offsetY = y - component.y;
							handled = true;
							break;
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (curComponent != null) {
						curComponent.x = x - ((curComponent).offsetX);
						curComponent.y = y - ((curComponent).offsetY);
						curComponent.dirty = true;
						handled = true;
					}
					break;
			}
			// Unhandled actions, such as ACTION_UP, go on to the base View.
			if (handled) {
				invalidate();
				return true;
			}
			return super.dispatchTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		// Each pointer goes only to the node whose pointerId matches; the event is still passed to
		// the base View afterwards.
		if (action == MotionEvent.ACTION_MOVE) {
			boolean touched = false;
			for (int i = 0; i < ev.getPointerCount(); i++) {
				int id = ev.getPointerId(i);
				VPComponent foundedComponent = null;
				Iterator it = nodes.iterator();
				while (true) {
					if (!it.hasNext()) {
						break;
					}
					VPComponent tc = (VPComponent) it.next();
					if (tc.pointerId == id) {
						foundedComponent = tc;
						break;
					}
				}
				if (foundedComponent != null && foundedComponent.onTouch(id,
						MotionEvent.ACTION_MOVE, (int) ev.getX(i), (int) ev.getY(i))) {
					touched = true;
				}
			}
			if (touched) {
				invalidate();
			}
			return super.dispatchTouchEvent(ev);
		}

		boolean handled = false;
		// Any action other than DOWN, POINTER_DOWN or MOVE, including ACTION_CANCEL, reaches the
		// nodes as ACTION_UP.
		boolean actionDown = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN;
		// Every enabled node gets the event, and a node that handles it does not stop the later
		// nodes from getting it too.
		for (int i = 0; i < nodes.size(); i++) {
			VPComponent component = (nodes.get(i));
			if (!component.enabled) {
				continue;
			}
			for (int j = 0; j < ev.getPointerCount(); j++) {
				// Only the pointer at the action index is sent, so each node gets at most one
				// call.
				if (j != ev.getActionIndex()) {
					continue;
				}
				int pid = ev.getPointerId(j);
				int px = (int) ev.getX(j);
				int py = (int) ev.getY(j);
				// components take the platform's action codes, as the move above passes ACTION_MOVE
				if (component.onTouch(pid, actionDown ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, px, py)) {
					handled = true;
					break;
				}
			}
		}
		if (handled) {
			invalidate();
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * Orientation follows the current size, e.g. 1080x1920 gives portrait. The list is created
	 * only if it is missing, but pending changes, the copy from the other list, auto-arrange and
	 * the mismatch check run on every call, reading the chosen layout meta.
	 */
	public final void rebuildNodes(){
		if (getWidth()==0||getHeight()==0){
			Log.e("VPView","zero size , can't build.");
			return;
		}
		portrait=getHeight()>getWidth();
		if (portrait) {
			if (portraitNodes == null) {
				portraitNodes=new ArrayList<VPComponent>();
				ArrayList newNodes = componentCreator.createComponents(portraitLayout, getWidth(), getHeight(),imageOverrides);
				Iterator it = newNodes.iterator();
				while (it.hasNext()) {
					VPComponent component = (VPComponent) it.next();
					component.eventCallback = eventCallback;
					// Values from setSpeedLevel go onto new nodes here, since pendingChanges may
					// already be cleared.
					if (pendingValues.containsKey(component.id)){
						Integer value = (Integer)pendingValues.get(component.id);
						if (value != null) {
							component.value = value;
						}
					}
				}
				portraitNodes.addAll(newNodes);
			}
			applyPendingChanges(portraitNodes);
			// This copy runs after applyPendingChanges, so an id present in both lists ends up
			// with the other list's enabled and visible flags.
			copyComponentState(landscapeNodes, portraitNodes);
			if (portraitLayout.autoLayout) {
				VPLayout.arrange(portraitNodes, getWidth(), getHeight(), portraitLayout.padding, portraitLayout.spacing);
			}
			updateJoystickMismatch(portraitNodes);
		} else{
			if(landscapeNodes==null) {
				ArrayList newNodes = componentCreator.createComponents(landscapeLayout, getWidth(), getHeight(),imageOverrides);
				Iterator it = newNodes.iterator();
				while (it.hasNext()) {
					VPComponent component = (VPComponent) it.next();
					component.eventCallback = eventCallback;
					if (pendingValues.containsKey(component.id)){
						Integer value = (Integer)pendingValues.get(component.id);
						if (value != null) {
							component.value = value;
						}
					}
				}
				// Landscape creates its list after filling the new nodes, while portrait creates
				// it before.
				landscapeNodes=new ArrayList<VPComponent>();
				landscapeNodes.addAll(newNodes);
			}
			applyPendingChanges(landscapeNodes);
			copyComponentState(portraitNodes, landscapeNodes);
			if (landscapeLayout.autoLayout) {
				VPLayout.arrange(landscapeNodes, getWidth(), getHeight(), landscapeLayout.padding, landscapeLayout.spacing);
			}
			updateJoystickMismatch(landscapeNodes);
		}
		// Replays a visibility request made before any nodes existed, once.
		if (layoutState==0){
			setButtonsVisibility(buttonsVisible,hideWhenIdle);
			layoutState=1;
		}
		invalidate();
	}
	/**
	 * Runs on every layout pass, so a size change that flips orientation builds or reuses the
	 * other list.
	 */
	@Override
	public final void layout(int l, int t, int r, int b) {
		super.layout(l, t, r, b);
		rebuildNodes();
	}
	@Override
	public final void draw(Canvas canvas){
		super.draw(canvas);
		ArrayList<VPComponent> nodes=getNodes();
		if (nodes==null){
			return;
		}
		if (editMode){
	        for (Object node : nodes) {
	            VPComponent component = (VPComponent) node;
	            component.draw(canvas);
	        }
		}else{
			for (Object node : nodes) {
				VPComponent component = (VPComponent) node;
				if (component.enabled) {
					component.draw(canvas);
				}
			}
		}
	}
	/**
	 * Example: queueButtonPress(5) sets enabled on id 5 and setSpeedLevel(3) sets value 3 on id
	 * 22; an entry whose id is not in this list is dropped, because the whole queue is cleared
	 * afterwards.
	 */
	public final synchronized void applyPendingChanges(ArrayList nodes){
		if (pendingChanges.isEmpty()){
			return;
		}
		for (Object pendingChange :pendingChanges) {
			ButtonChange buttonChange = (ButtonChange) pendingChange;
			if (buttonChange.buttonId < 1) {
				continue;
			}
			if (buttonChange.pressState == -1 && buttonChange.value == -1) {
				continue;
			}
			VPComponent curComponent = null;
			for (Object node : nodes) {
				VPComponent component = (VPComponent) node;
				if (component.id == buttonChange.buttonId) {
					curComponent = component;
					break;
				}
			}
			if (curComponent == null) {
				continue;
			}
			if (buttonChange.pressState >= 0) {
				curComponent.enabled = buttonChange.pressState == 1;
			}
			if (buttonChange.value >= 0) {
				curComponent.value = buttonChange.value;
			}
		}
		pendingChanges.clear();
	}
	/**
	 * Flips enabled on the selected node; selection is set only by the edit-mode touch path.
	 */
	public final void toggleSelectedComponent(){
		VPComponent curComponent=null;
		List nodes=getNodes();
		if (nodes==null){
			return;
		}
		Iterator it=nodes.iterator();
		while (it.hasNext()){
			VPComponent component=(VPComponent)it.next();
			if (component.selected){
				curComponent=(VPComponent)component;
				break;
			}
		}
		if (curComponent != null) {
			curComponent.enabled = !(curComponent.enabled);
			invalidate();
		}
	}
	/**
	 * Only in edit mode; releases the selected node, or every node when none is selected.
	 */
	public final void releaseSelected(){
		if (!editMode){
			return;
		}
		ArrayList<VPComponent> nodes=getNodes();
		if (nodes==null){
			return;
		}
		VPComponent curComponent = null;
		for (Object node : nodes) {
            VPComponent component = (VPComponent) node;
            if (component.selected) {
				curComponent = (VPComponent) node;
                break;
            }
        }
		if(curComponent!=null){
			curComponent.release();
		}else{
			for(Object node:nodes){
                VPComponent component=(VPComponent)node;
				component.release();
			}
		}
		invalidate();
	}
	/**
	 * Only in edit mode; resets the selected node, or every node when none is selected.
	 */
	public final void resetSelected(){
		if (!editMode){
			return;
		}
		ArrayList<VPComponent> nodes=getNodes();
		if (nodes==null){
			return;
		}
		VPComponent curComponent = null;
		for (Object node : nodes) {
            VPComponent component = (VPComponent) node;
            if (component.selected) {
				curComponent = (VPComponent) node;
                break;
            }
        }
		if(curComponent!=null){
			curComponent.reset();
		}else{
			for(Object node:nodes){
                VPComponent component=(VPComponent)node;
				component.reset();
			}
		}
		invalidate();
	}
	/**
	 * Queues an enable for the button; it takes effect at the next rebuildNodes, and this call
	 * does not redraw.
	 */
	public final synchronized void queueButtonPress(int buttonId){
		if (buttonId<1){
			return;
		}
		ButtonChange buttonChange = new ButtonChange();
		buttonChange.buttonId = buttonId;
		buttonChange.pressState = 1;
		pendingChanges.add(buttonChange);
	}
	/**
	 * A level below 1 only removes the stored value; no change is queued, so an existing node
	 * keeps its last value.
	 */
	public final synchronized void setSpeedLevel(int level){
		if (level<1){
			pendingValues.remove(Integer.valueOf(22));
			return;
		}
		pendingValues.put(22, level);
		ButtonChange buttonChange = new ButtonChange();
		buttonChange.buttonId = 22;
		buttonChange.value = level;
		pendingChanges.add(buttonChange);
	}

	/**
	 * Ignored for ids below 1 or an empty label; it affects only nodes created by later builds.
	 */
	public final void setButtonLabel(int buttonId, String label) {
		if (buttonId < 1  || TextUtils.isEmpty(label)) {
			return;
		}
		imageOverrides.put(buttonId, label);
	}
}
