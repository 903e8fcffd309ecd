/*
 * Ranks and filters UPnP renderers found by DLNA discovery so a device picker can show them. One
 * lazily created instance holds a table of model-name patterns mapped to media type 2, which
 * getDeviceSupportMediaType reads only when the JSON config has no entry for any of a device's
 * names. sortDeviceList orders wrappers by whether they hold a device, then by latest user
 * selection, then by a "tenvideo" model name, then by media type. getPreferSelectedDevice reuses
 * that order to pick a device the user chose before. getDeviceListForDisplay keeps one entry per
 * host and appends past selections for a title that were not matched, as copies without a device.
 */
package com.tencent.qqlive.mediaplayer.dlna;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cybergarage.http.HTTP;
import org.cybergarage.upnp.Device;
import org.json.JSONObject;

public class PolicyModel {

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile PolicyModel instance;

    private static final String TEN_VIDEO_TV = "tenvideo";
    
    private static final String[] KNOWN_MP4_DEVICES = {"mikan_tv_*_*", "*_AllShare1.0_Samsung Electronics", "TCL Media Render_*_TCL", "*_MINT1.7.0.1_Sony Corporation", "*_*_Hisense",
    	"*_*_SkyworthSRI", "*_*_Skyworth"}; 
    
    private Map defaultDevices = new HashMap();
    
    private JSONObject dlnaJson;

    /**
     * The unsynchronized first test skips the lock once the instance exists. The second test,
     * inside the lock, stops two threads that both saw null from each building an instance.
     */
    public static PolicyModel getInstance() {
        if (instance == null) {
            synchronized (PolicyModel.class) {
                if (instance == null) {
                    instance = new PolicyModel();
                }
            }
        }
        return instance;
    }

    private PolicyModel() {
        initDefaultDevices();
    }

    @SuppressLint("DefaultLocale")
	private void initDefaultDevices() {
    	// Keys are stored upper-cased with their "*" kept. getDeviceSupportMediaType does an exact
    	// map get, so a name matches only if it equals one of these strings as stored.
    	for (String name : KNOWN_MP4_DEVICES) {
    		defaultDevices.put(name.toUpperCase(), 2);
    	}
    }
    
    /**
     * 返回设备用于表新界面显示
     * @param deviceWrapper
     * @return
     */
    public DeviceName getDisplayName(DeviceWrapper deviceWrapper) {
    	// unusable is true exactly when the wrapper holds a Device, and only then is subName
    	// filled from its model name; mainName is always the wrapper's friendly name.
    	DeviceName deviceName = new DeviceName();
    	deviceName.unusable = (deviceWrapper.getDevice() != null);
    	if (deviceName.unusable) {
    		deviceName.subName = deviceWrapper.getDevice().getModelName();
    	}
    	deviceName.mainName = deviceWrapper.getDeviceFriendlyName();
    
    	return deviceName;
    }
    
    /**
     * 把设备排序，最适合投射的排在默认列表的前面。
     * @param list 设备列表
     */
    public static void sortDeviceList(List list) {
        // Sorts in place, so the caller's list order changes; null or empty lists are left as they
        // are.
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<DeviceWrapper>() {
                @Override
                public int compare(DeviceWrapper lhs, DeviceWrapper rhs) {
                	Device lhsDevice = lhs.getDevice();
                	Device rhsDevice = rhs.getDevice();
                	
                	// Wrappers that hold a Device sort before those without one, before any other
                	// rule is applied.
                	if (lhsDevice != null && rhsDevice == null) {
                		return -1;
                	}
                	else if (lhsDevice == null && rhsDevice != null) {
                		return 1;
                	}
                	
                	// If either selection time is nonzero, the larger one sorts first: lhs 500
                	// against rhs 0 gives -1. Only when both are 0 do the model name and the media
                	// type decide.
                	long lByteTime = lhs.getSelectedTime();
                	long rByteTime = rhs.getSelectedTime();
                    // 用户选择后的优先
                    if (lByteTime == rByteTime && lByteTime == 0L) {
                    	// QQLive TV 优先
                    	boolean lTen = lhsDevice != null && TEN_VIDEO_TV.equalsIgnoreCase(lhsDevice.getModelName());
                    	// A model named "tenvideo" (case ignored) beats one that is not; two such
                    	// devices fall through to the media-type rule.
                    	boolean rTen = rhsDevice != null && TEN_VIDEO_TV.equalsIgnoreCase(rhsDevice.getModelName());
                    	if (lTen && !rTen) {
                    		return -1;
                    	}
                    	
                    	if (rTen && !lTen) {
                    		return 1;
                    	}
                    	// 接着按媒体类型排序
                		int lMP4 = DlnaHelper.getMediaType(lhs);
                		// Media type ranks 1 first, then 0, then 2. For example, lhs 0 against rhs
                		// 2 returns -1, lhs 2 against rhs 1 returns 1, and equal types return 0.
                		int rMP4 = DlnaHelper.getMediaType(rhs);
                		
                		if (lMP4 == 1) {
                			// lhs 优先
                			if (rMP4 != 1) {
                				return -1;
                			}
                		}
                		else if (lMP4 == 0) {
                			if (rMP4 == 1) {
                				return 1;
                			} 
                			else if (rMP4 == 2) {
                				return -1;
                			}
                				

                		}
                    	else {
                    		if (rMP4 != 2) {
                    			return 1;
                    		}
                    	}
                    	
                        return 0;
                    }
                    // Reached only when at least one selection time is nonzero; the newest
                    // selection goes first.
                    if (lByteTime > rByteTime) {
                        return -1;
                    } else if (lByteTime < rByteTime) {
                        return 1;
                    } else {
                        return 0;
                    }

                }
            });
        }
    }
    
    /**
     * 用最后选择的设备
     * @param sameDeviceList
     * @return
     */
    public DeviceWrapper getPreferSelectedDevice(List sameDeviceList) {
    	DeviceWrapper result = null;
    	if (sameDeviceList != null && sameDeviceList.size() > 0) {
            // Sorting changes the caller's list in place, and the head becomes the candidate.
            sortDeviceList(sameDeviceList);
            DeviceWrapper deviceWrapper = (DeviceWrapper)sameDeviceList.get(0);
            
            // 其一手动选过，用 
            if (deviceWrapper.getSelectedTime() > 0) {
            	// Returned only when the head has a positive selection time; if no wrapper was
            	// ever selected, the result is null.
            	result = deviceWrapper;
            }
    	}
    	
    	return result;
    }
    
    public List getDeviceListForDisplay(List deviceList, String title) {
    	// Groups the discovered wrappers by host. LinkedHashMap keeps hosts in discovery order,
    	// and that order becomes the order of unmatched entries in the result.
    	Map workingTable = new LinkedHashMap();
    	// Holds the udns of every wrapper in a host group claimed by a past selection, so those
    	// selections are not added again at the end as copies without a device.
    	Map matchedUDNMap = new HashMap();
    	Map tempTable = new HashMap(); //临时存一下DeviceWrapper方便后面从udn表中取引用
    	List resultList = new ArrayList();
    	
    	List titleLastSelectedList = null;
		// With a null deviceList, no history is read either, so the result is an empty list.
		if (deviceList != null) {
			for (Object o : deviceList) {
				DeviceWrapper deviceWrapper = (DeviceWrapper) o;
				Device device = deviceWrapper.getDevice();
				// Wrappers without a Device are dropped here and can reappear only as past
				// selections.
				if (device != null) {
					String host = HTTP.getHost(device.getLocation());
					List group = (List) workingTable.get(host);
					if (group == null) {
						group = new ArrayList();
						workingTable.put(host, group);
					}
					group.add(deviceWrapper);
					tempTable.put(deviceWrapper.udn, deviceWrapper);
				}
			}

			// 处理上次选择
			if (title != null) {
				// The history is copied into a new list before sorting, so the list from
				// DlnaHelper keeps its order.
				titleLastSelectedList = new ArrayList(
						DlnaHelper.getSelectedDeviceList(title));
				int titleListSize = titleLastSelectedList.size();
				if (titleListSize > 0) { // 用户选过
					Collections.sort(titleLastSelectedList,
							new Comparator() {
								@Override
								public int compare(Object lhs, Object rhs) {
									DeviceWrapper deviceWrapperLHS = (DeviceWrapper) lhs;
									DeviceWrapper deviceWrapperRHS = (DeviceWrapper) rhs;
									long lSelectTime = deviceWrapperLHS
											.getSelectedTime();
									long rSelectTime = deviceWrapperRHS
											.getSelectedTime();

									// 时间最新的排前面
									return (lSelectTime > rSelectTime ? -1
											: (lSelectTime < rSelectTime ? 1
													: 0));
								}

							});

					// Walks the history from the newest selection. A selection whose udn was
					// discovered adds that wrapper and removes its whole host group, so later
					// selections on the same host add nothing. Example: A(udn a, host h1), B(udn
					// b, host h1), C(udn c, host h2) with history [b] gives B, then C from the
					// remaining hosts.
					for (int i = 0; i < titleListSize; ++i) {
						DeviceWrapper titleDeviceWrapper = (DeviceWrapper) titleLastSelectedList
								.get(i);
						DeviceWrapper deviceWrapper = (DeviceWrapper) tempTable
								.get(titleDeviceWrapper.udn);
						if (deviceWrapper != null) {
							String host = HTTP.getHost(deviceWrapper.getDevice().getLocation());

							// workingTable保留未匹配的
							List group = (List) workingTable.get(host);
							if (group != null) {
								resultList.add(deviceWrapper);
								workingTable.remove(host);
								// Every udn in the claimed group is marked as matched, so in the
								// example A is neither listed nor added later as a copy without a
								// device.
								for (int j = 0, size = group.size(); j < size; ++j) {
									DeviceWrapper sameGroupDeviceWrapper = (DeviceWrapper) group
											.get(j);
									matchedUDNMap.put(
											sameGroupDeviceWrapper.udn,
											sameGroupDeviceWrapper);
								}
							}
						}
					}

				}
			}
		}
    	
    	//把表中还未匹配的IP的Item全加入发现列表 
    	Collection notMatchedCollection = workingTable.values();
    	Iterator iter = notMatchedCollection.iterator();
    	while (iter.hasNext()) {
    		List group = (List) iter.next();
    		if (group != null && group.size() > 0) {
    			// For each host no selection claimed, only the first discovered wrapper is listed.
    			DeviceWrapper deviceWrapper = (DeviceWrapper)group.get(0); //同一IP用第一个
    			resultList.add(deviceWrapper);
    		}
    	}
    	
    	//排除设备发现得到的列表中，加入上次选择中与列表中不一致的设备
    	if (titleLastSelectedList != null) {
    		for (int i = 0, titleListSize = titleLastSelectedList.size(); i < titleListSize; ++i) {
    			DeviceWrapper titleDeviceWrapper = (DeviceWrapper) titleLastSelectedList.get(i);
    			DeviceWrapper deviceWrapper = (DeviceWrapper) matchedUDNMap.get(titleDeviceWrapper.udn);
    			
    			// Past selections whose udn was never matched go after all discovered entries, as
    			// copies without a Device.
    			if (deviceWrapper == null) {
    				//添加无device的item进列表
    				resultList.add(titleDeviceWrapper.copyWithoutDevice()); 
    			}
    		}
    	}
    	
    	return resultList;
    }
    

    public int getDeviceSupportMediaType(DeviceWrapper deviceWrapper) {
    	// Stays 0 when there are no names or when neither the config nor the defaults match any
    	// name.
    	int mediaType = 0;
		String[] deviceNames = deviceWrapper.getInternalDeviceNames();
		boolean found = false;
		if (deviceNames != null) {
			if (dlnaJson != null) {
				for (String deviceName : deviceNames) {
					// The first name, in array order, that dlnaJson has decides the result, and
					// the defaults are then skipped. optInt gives 0 when that value is not an int.
					if (dlnaJson.has(deviceName)) { //只要有匹配的config就用下发，忽略本地Local设备列表
						found = true;
						mediaType = dlnaJson.optInt(deviceName, 0);
						break;
					}
				}
			}
			// Fallback: the first name found in defaultDevices decides, and every value in that
			// table is 2.
			if (!found) { //没有config，只能读取本地默认提供的列表
				for (String deviceName : deviceNames) {
					Integer type = (Integer) defaultDevices.get(deviceName);
					if (type != null) {
						mediaType = type;
						break;
					}
				}
			}
			
		}
		
		return mediaType;
    }  
  
}
