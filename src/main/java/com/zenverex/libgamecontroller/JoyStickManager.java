/*
 * Tracks game controllers reported by Android's InputManager, indexing each JoyStick both by
 * integer device id and by descriptor string, and uses those maps to route key events. init must
 * run first: it publishes the instance through getCurrent, stores the host callback, registers for
 * device add and remove notices and scans every present device. Player-to-controller bindings and
 * custom button maps are persisted only as strings through the callback. loadPlayerJoystickBinding
 * and savePlayerJoystickBinding also fill the descriptor-to-player map that translateMappedKey
 * reads. Key events are either translated into a player index and mapped code, or turned into
 * Enter and Back presses for UI navigation.
 */
package com.zenverex.libgamecontroller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// 手柄管理器：维护设备扫描、手柄元数据、绑定、以及缓存键映射数据
@SuppressLint("StaticFieldLeak")
public class JoyStickManager implements InputManager.InputDeviceListener {
    /**
     * Both bounds are exclusive, so only event sources 101 to 104 count as virtual controllers.
     */
    public static final int VirtualJoyStickSourceBegin = 100;
    public static final int VirtualJoyStickSourceLimit = 105;

    /**
     * Host hooks for persistence and discovery. onJoySticksChanged receives state 1 when a device
     * is added, -1 when it is removed, and a null controller with -1 after a full scan.
     */
    public interface JoyStickManagerCallback {
        // 读取缓存
        public String onLoadJoystickCachedString(String key);
        // 保存缓存
        public void onSaveJoystickCachedString(String key, String data);
        // 发现手柄
        public void onJoyStickGainMeta(JoyStick joyStick);
        // 手柄数量变化
        public void onJoySticksChanged(JoyStick joystick, int state);
    }

    /**
     * Filled by translateMappedKey. eventAction starts at -1 and isValid at false until an event
     * has been examined.
     */
    public static class GameKeyEventTranslateResult {
        public int player = 0;
        public int stdCode = 0;
        public int eventCode = 0;
        public int eventAction = -1;
        public boolean isValid = false;
    }

    /**
     * Loading always yields an empty string and saves are discarded, so nothing persists across
     * sessions when this is passed to init.
     */
    public static JoyStickManagerCallback defaultCallback = new JoyStickManagerCallback() {
        @Override
        public String onLoadJoystickCachedString(String key) {
            return "";
        }

        @Override
        public void onSaveJoystickCachedString(String key, String data) {

        }

        @Override
        public void onJoyStickGainMeta(JoyStick joyStick) {

        }

        @Override
        public void onJoySticksChanged(JoyStick joystick, int state) {

        }
    };

    /**
     * Virtual controllers are looked up here by event device id; physical ones are looked up
     * through the descriptor map below.
     */
    private final HashMap<Integer, JoyStick> mapDeviceId2Joysticks = new HashMap<>(); // 设备id -> 手柄
    private final HashMap<String, JoyStick> mapDeviceUniqueId2Joysticks = new HashMap<>(); // 设备特征字符串 -> 手柄
    private final JoystickBinding joystickBinding = new JoystickBinding(); // 当前会话的手柄绑定关系
    /**
     * Rebuilt on save, added to on load, and read for every translated key. A controller with no
     * entry is treated as player 0.
     */
    private HashMap<String, Integer> _gameCachedPlayerBinding = new HashMap<>(); // 游戏级缓存的绑定关系

    private Context _context;
    private JoyStickManagerCallback callback; // 回调

    private boolean _playerBindingLoaded = false; // 是否已加载将绑定缓存到内存

    /**
     * Bound to the main looper, so virtual key dispatch posted through it runs on the UI thread.
     */
    Handler _handler = new Handler(Looper.getMainLooper());

        /**
         * Every translateMappedKey call returns this same instance and overwrites it, so callers
         * must read its fields before translating the next event.
         */
        private final GameKeyEventTranslateResult _translateKeyResult = new GameKeyEventTranslateResult();

        /**
         * Set by init; null until then.
         */
        private static volatile JoyStickManager _current;
        public static JoyStickManager getCurrent() {
                return _current;
        }

        /**
         * The keys are WeakReference objects, which compare by identity. Lookups therefore scan
         * the entries and match on the referenced context, rather than calling get with a fresh
         * reference.
         */
        private final HashMap<WeakReference<Context>, BaseInputConnection> decorViewInputCache = new HashMap<>();
        /**
         * Rewrites the controller's Confirm key to Enter and its Return key to Back, then injects
         * the result into the activity's decor view. Any other key returns false untouched. If
         * Confirm already equals KEYCODE_ENTER, the codes match and false is returned, which
         * leaves the original event to normal handling.
         */
        private boolean dispatchJoystickKeyToStdKey(Context context, JoystickKeyMap joyStickMap, KeyEvent keyEvent) {
                int keyCode = keyEvent.getKeyCode();
                int stdKeyCode = keyCode;

                if (keyCode == joyStickMap.Confirm) {
                        stdKeyCode = KeyEvent.KEYCODE_ENTER;
                } else if (keyCode == joyStickMap.Return) {
                        stdKeyCode = KeyEvent.KEYCODE_BACK;
                }

                if (stdKeyCode == keyCode) {
                        return false;
                }

                // Walks the cache and prunes entries whose context was collected or whose activity
                // is destroyed. If a live connection exists for this context, it is reused.
                Iterator<WeakReference<Context>> iterator = decorViewInputCache.keySet().iterator();
                while (iterator.hasNext()) {
                        WeakReference<Context> k = iterator.next();
                        Context v = k.get();
                        if (v == null || (v instanceof Activity && ((Activity) v).isDestroyed())) {
                                iterator.remove();
                                continue;
                        }
                        if (context == v) {
                                BaseInputConnection inputConnection = decorViewInputCache.get(k);
                                if (inputConnection != null) {
                                        inputConnection.sendKeyEvent(new KeyEvent(keyEvent.getAction(), stdKeyCode));
                                        return true;
                                } else {
                                        iterator.remove();
                                }
                        }
                }

                // This is the first use for this context. The cast requires an Activity, and the
                // new connection is cached so later keys reuse it.
                BaseInputConnection inputConnection = new BaseInputConnection(((Activity)context).getWindow().getDecorView(), false);
                WeakReference<Context> k = new WeakReference<>(context);
                decorViewInputCache.put(k, inputConnection);
                // The synthesized event carries only the action and key code, not the device or
                // source of the original.
                inputConnection.sendKeyEvent(new KeyEvent(keyEvent.getAction(), stdKeyCode));
                return true;
        }

        /**
         * Returns the descriptor used as the key of mapDeviceUniqueId2Joysticks, or null when the
         * event has no device.
         */
        public static String getKeyEventDeviceId(KeyEvent event) {
                InputDevice inputDevice = event.getDevice();
                if (null == inputDevice) {
                        return null;
                }
                return inputDevice.getDescriptor();
        }

        public static boolean isVirtualJoystickEvent(KeyEvent event) {
                int source = event.getSource();

                return source > VirtualJoyStickSourceBegin && source < VirtualJoyStickSourceLimit;
        }

        public static boolean isVirtualJoystickEvent(MotionEvent event) {
                int source = event.getSource();

                return source > VirtualJoyStickSourceBegin && source < VirtualJoyStickSourceLimit;
        }

        private BaseInputConnection _virtualJoystickEventViewInputConnection = null;

        /**
         * Passing null detaches the target, so later virtual key events are dropped.
         */
        public void setFocusViewForVirtualJoystick(View view) {
                if (view != null) {
                        _virtualJoystickEventViewInputConnection = new BaseInputConnection(view, false);
                } else {
                        _virtualJoystickEventViewInputConnection = null;
                }
    }

        private void sendKeyEventToVirtualJoystickView(KeyEvent event) {
                if (_virtualJoystickEventViewInputConnection != null) {
                        _virtualJoystickEventViewInputConnection.sendKeyEvent(event);
                }
    }

    public static void sendVirtualJoystickKeyEvent(JoyStickManager manager, KeyEvent event) {
        manager.sendKeyEventToVirtualJoystickView(event);
    }

    /**
     * Registers a controller that was not found by scanning. Virtual ones get
     * translateIpId2DeviceId first, so DeviceId is set before it becomes the map key.
     */
    public void addExtraJoystick(JoyStick joyStick) {
        if (joyStick.isVirtual) {
            joyStick.translateIpId2DeviceId();
        }
        mapDeviceId2Joysticks.put(joyStick.DeviceId, joyStick);
        mapDeviceUniqueId2Joysticks.put(joyStick.Identifier, joyStick);
    }

    /**
     * Virtual events are left alone and return false. A physical controller needs a known
     * descriptor and a buttonMap; otherwise false lets the caller handle the event.
     */
    public boolean dispatchJoystickKeyEventForUI(Context context, KeyEvent event) {
        if (JoyStickManager.isVirtualJoystickEvent(event)) {
            return false;
        }
        String key = JoyStickManager.getKeyEventDeviceId(event);
        JoyStick joyStick = mapDeviceUniqueId2Joysticks.get(key);
        if (joyStick == null || joyStick.buttonMap == null) {
            return false;
        }

        boolean result = dispatchJoystickKeyToStdKey(context, joyStick.buttonMap, event);
        return result;
    }

    /**
     * Posts to the main thread instead of sending inline, so delivery is asynchronous and no
     * handled flag is returned.
     */
    public void dispatchVirtualJoystickKeyEventForUI(KeyEvent event) {
        this._handler.post(()->{
            JoyStickManager.sendVirtualJoystickKeyEvent(this, event);
        });
    }

    public HashMap<String, JoyStick> getJoystickMap() {

        // Returns the live map, so changes made by the caller affect lookups here.
        return mapDeviceUniqueId2Joysticks;
    }

    /**
     * 返回当前认识的所有手柄
     * @return 当前认识的所有手柄
     */
    public ArrayList<JoyStick> getJoysticks() {
        return new ArrayList<>(mapDeviceId2Joysticks.values());
    }

    public JoystickBinding getPlayerBinding() {
        return joystickBinding;
    }

    /**
     * Returns known controllers whose descriptor does not appear as a value in the binding map.
     */
    public ArrayList<JoyStick> getUnbindJoysticks() {
        ArrayList<JoyStick> all = new ArrayList<>(mapDeviceId2Joysticks.values());
        ArrayList<String> exclude = new ArrayList<>(joystickBinding.bindMap.values());

        // Iterates backwards so remove(i) shifts only entries already checked. For example, with
        // three controllers and index 2 bound, index 2 is removed and indices 1 and 0 are still
        // visited.
        for (int i = all.size() - 1;i >= 0; i --) {
            if (exclude.contains(all.get(i).Identifier)) {
                all.remove(i);
            }
        }

        return all;
    }

    /**
     * 初始化
     * @param context   上下文
     * @param cb        回调对象
     */
    public void init(Context context, JoyStickManagerCallback cb) {
        JoyStickManager._current = this;
        _context = context;
        callback = cb;

        InputManager manager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        manager.registerInputDeviceListener(this, null);
        // The scan runs after the listener is registered.
        scanAll();
    }

        /**
         * 判断事件是否是手柄事件
         * @param event 要判定的事件
         * @return 是否是手柄事件
         */
        public boolean isJoystickEvent(KeyEvent event) {
                int source = event.getSource();

                // 判断属于虚拟手柄
                if (source > 100 && source < 105) {
                        return true;
                }

                String key = JoyStickManager.getKeyEventDeviceId(event);

                // 非手柄事件
                if (TextUtils.isEmpty(key)) {
                        return false;
                }

                // 非登录过的手柄
                if (!mapDeviceUniqueId2Joysticks.containsKey(key)) {
                        return false;
                }

        return true;
    }

    /**
     * 装载将缓存的手柄绑定信息到 JoystickBinding 对象中
     * @requires callback Load Cached Data
     */
    public void loadPlayerJoystickBinding(boolean force) {
        if (_playerBindingLoaded && !force) {
            return;
        }
        String cachedData = callback.onLoadJoystickCachedString("com.zenverex.joystick.binding");
        int playerCount = joystickBinding.getMaxPlayerCount();

        // A non-numeric index, or a trailing index with no descriptor, throws. The catch stops
        // parsing but keeps the pairs already applied, and the cache is still marked as loaded.
        try {
            String[] playerBindings = cachedData.split("#");
            for (int i = 0;i < playerBindings.length; i += 2) {
                int id = Integer.parseInt(playerBindings[i]);
                if (id <= -1 || id >= playerCount) {
                    continue;
                }
                String uid = playerBindings[i + 1];
                if (!mapDeviceUniqueId2Joysticks.containsKey(uid)) {
                    continue;
                }

                joystickBinding.setBind(id, uid);
                _gameCachedPlayerBinding.put(uid, id);
            }
        }catch (Exception ex) {

        }

        _playerBindingLoaded = true;
    }

    public void logDebug() {
        for (JoyStick joyStick: mapDeviceId2Joysticks.values()) {
            Logger.d("DeviceId:" + joyStick.DeviceId + " DeviceName:" + joyStick.DeviceName + " DeviceDisplayName:" + joyStick.DeviceDisplayName+ " HardwareName:"
                    + joyStick.HardwareName+ " Identifier:" + joyStick.Identifier+ " Pid:" + joyStick.Pid+ " Vid:" + joyStick.Vid);
        }
    }

    // 扫描单个输入设备，若为手柄则登记并通知回调
    private void scanDevice(int idx) {
        InputDevice device = InputDevice.getDevice(idx);
        if (device == null) {
            return;
        }

        // The source test below masks SOURCE_GAMEPAD and SOURCE_JOYSTICK with 0xFFFFFF0, which
        // drops their low four class bits. This matches only their device-specific bits, so a
        // plain button-class device such as a keyboard does not pass on its class bit alone.
        int source = device.getSources();
        // Devices that report a vendor or product id below 10 are ignored.
        if (device.getProductId() < 10
                ||  device.getVendorId() < 10) {
            return;
        }

        // 只接受摇杆类、游戏手柄类设备
        if ((source & InputDevice.SOURCE_CLASS_JOYSTICK) == 0 &&
                (source & InputDevice.SOURCE_GAMEPAD & 0xFFFFFF0) == 0 &&
                (source & InputDevice.SOURCE_JOYSTICK & 0xFFFFFF0) == 0)
            return;

        // An existing entry is reused, so fields not set here, such as buttonMap, survive a
        // rescan.
        JoyStick res = mapDeviceId2Joysticks.get(idx);
        res = res == null ? new JoyStick() : res;
        res.DeviceId = idx;
        res.HardwareName = device.getName();
        // The descriptor is the key for persisted bindings and custom button maps.
        res.Identifier = device.getDescriptor();
        res.DeviceName = device.getName();
        res.DeviceDisplayName = device.getName();
        res.Pid = device.getProductId();
        res.Vid = device.getVendorId();

        mapDeviceId2Joysticks.put(idx, res);
        mapDeviceUniqueId2Joysticks.put(res.Identifier, res);

        // Called for every accepted device, including ones already known.
        callback.onJoyStickGainMeta(res);
    }

        // 扫描当前发现的手柄设备
    private void scanAll() {
        // 清空数据 - 后续扫描
        mapDeviceId2Joysticks.clear();
        // 扫描设备
        for (int idx : InputDevice.getDeviceIds()) {
            scanDevice(idx);
        }

        // A single notice with a null controller follows the whole scan, not one per device.
        callback.onJoySticksChanged(null, -1);
    }

    /**
     * 保存内存中当前的玩家与手柄绑定关系
     */
    public void savePlayerJoystickBinding() {
        String result = "";
        // The descriptor → player map read by translateMappedKey is rebuilt here and filled on load.
        _gameCachedPlayerBinding = new HashMap<>();
        Map<Integer, String> binds = joystickBinding.getBinds();

        for (Map.Entry<Integer, String> bind: binds.entrySet()) {
            // Stores the inverse of each bind, descriptor to player, which is the direction
            // translateMappedKey looks up.
            _gameCachedPlayerBinding.put(bind.getValue(), bind.getKey());
            // Logged at error level, so it passes any logLevel up to Log.ERROR.
            Logger.e("Bind player : %d -> %s", bind.getKey(), bind.getValue());
            if (!TextUtils.isEmpty(result)) {
                result = result + "#";
            }

            result = new StringBuilder(result)
                    .append(bind.getKey())
                    .append("#")
                    .append(bind.getValue())
                    .toString();
        }

        callback.onSaveJoystickCachedString("com.zenverex.joystick.binding", result);
    }

    /**
     * 保存自定义按键
     * @requires        Callback onSaveJoystickCachedString()
     */
    public void saveJoystickCustomButtonMapping(JoyStick joyStick) {
        String data = joyStick.getUserKeyMapping();

        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (callback == null) {
            return;
        }

        callback.onSaveJoystickCachedString("com.zenverex.joystick.custom." + joyStick.Identifier, data);
    }

    /**
     * Covers each controller in the device-id map.
     */
    public void saveAllJoystickButtonMapping() {
        Collection<JoyStick> joyStick = mapDeviceId2Joysticks.values();
        for (JoyStick stick: joyStick) {
            saveJoystickCustomButtonMapping(stick);
        }
    }

        /**
         * Only ACTION_DOWN and ACTION_UP are translated; other actions return with isValid false.
         * Once an event is valid, an unknown controller, or one without a buttonMap, still returns
         * a player index and a stdCode equal to the raw key code.
         */
        public GameKeyEventTranslateResult translateMappedKey(KeyEvent event) {
                _translateKeyResult.eventCode = event.getKeyCode();
                _translateKeyResult.eventAction = event.getAction();
                _translateKeyResult.player = 0;
                _translateKeyResult.stdCode = event.getKeyCode();
                _translateKeyResult.isValid = false;

        // 检测事件类型
        if (_translateKeyResult.eventAction != KeyEvent.ACTION_DOWN
                && _translateKeyResult.eventAction != KeyEvent.ACTION_UP) {
            return _translateKeyResult;
        }

                _translateKeyResult.isValid = true;

        // 检测手柄对象
        JoyStick joyStick = null;
        // Virtual controllers are matched by event device id, the key addExtraJoystick stores.
        // Physical ones are matched by descriptor.
        if (isVirtualJoystickEvent(event)) {
            int did = event.getDeviceId();
            joyStick = mapDeviceId2Joysticks.get(did);
        } else {
            String id = JoyStickManager.getKeyEventDeviceId(event);
            if (TextUtils.isEmpty(id)) {
                return _translateKeyResult;
            }
            joyStick = mapDeviceUniqueId2Joysticks.get(id);
        }
        if (joyStick == null) {
            return _translateKeyResult;
        }

                Integer playerIdx = _gameCachedPlayerBinding.get(joyStick.Identifier);
                _translateKeyResult.player = playerIdx == null ? 0 : playerIdx;

        // 检测按键映射
        JoystickKeyMap joystickMap = joyStick.buttonMap;
        if (joystickMap == null) {
            return _translateKeyResult;
        }

        // 尝试转译
        int mappedKey = joystickMap.getMappedKey(_translateKeyResult.eventCode);

                // Only a positive mapped code replaces stdCode. For example, if getMappedKey
                // returns 0, the raw code is kept.
                if (mappedKey > 0) {
                        _translateKeyResult.stdCode = mappedKey;
                }

        return _translateKeyResult;
    }

    /**
     * 手动移除某个手柄
     * @param id DeviceID
     */
    public void removeJoystick(int id) {
        // Unknown device ids are ignored.
        JoyStick device = mapDeviceId2Joysticks.get(id);
        if (device != null) {
            removeJoystick(device);
        }
    }

    /**
     * 手动移除某个手柄
     * @param id 设备唯一标识
     */
    public void removeJoystick(String id) {
        JoyStick device = mapDeviceUniqueId2Joysticks.get(id);
        if (device != null) {
            removeJoystick(device);
        }
    }

    /**
     * 手动移除某个手柄
     * @param joyStick 要移除的手柄
     */
    public void removeJoystick(JoyStick joyStick) {
        mapDeviceId2Joysticks.remove(joyStick.DeviceId);
        mapDeviceUniqueId2Joysticks.remove(joyStick.Identifier);
        joystickBinding.removeBind(joyStick.Identifier);
    }

    /**
     * 有新输入设备接入时，扫描该设备并通知回调
     * @param deviceId 手柄 DeviceId
     */
    @Override
    public void onInputDeviceAdded(int deviceId) {
        // The scan may reject the device, in which case the callback still fires, with a null
        // controller and state 1.
        scanDevice(deviceId);
        JoyStick joyStick = mapDeviceId2Joysticks.get(deviceId);
        callback.onJoySticksChanged(joyStick, 1);
    }

    /**
     * 输入设备发生变化
     *
     * @param deviceId 设备ID
     */
    @Override
    public void onInputDeviceChanged(int deviceId) {

    }

    /**
     * 手柄拔出时，移除该手柄并通知回调
     * @param deviceId 手柄 DeviceId
     */
    @Override
    public void onInputDeviceRemoved(int deviceId) {
        // Only a known controller triggers removal and a -1 notice.
        JoyStick joyStick = mapDeviceId2Joysticks.get(deviceId);
        if (joyStick != null) {
            removeJoystick(joyStick);
            callback.onJoySticksChanged(joyStick, -1);
        }
    }
}
