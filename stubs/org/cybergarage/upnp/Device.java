package org.cybergarage.upnp;

/**
 * Stand-in for CyberLink for Java's UPnP device (not served). A renderer here is given by the run
 * (MediaController.addRenderer, or the system property MediaController.RENDERERS_PROPERTY)
 * instead of being found on the network; it keeps what a controller sent it: the URI cast to it,
 * its transport state, position and volume.
 */
public class Device {
    private final String udn;
    private final String friendlyName;
    private final String location;
    private final String modelName;
    private final String modelNumber;
    private final String manufacture;

    private String avTransportUri;
    private String transportState = "NO_MEDIA_PRESENT";
    private String position = "00:00:00";
    private String duration = "00:00:00";
    private int volume = 50;

    public Device(String udn, String friendlyName, String location, String modelName, String modelNumber,
            String manufacture) {
        this.udn = udn;
        this.friendlyName = friendlyName;
        this.location = location;
        this.modelName = modelName;
        this.modelNumber = modelNumber;
        this.manufacture = manufacture;
    }

    public String getUDN() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getLocation() {
        return location;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getManufacture() {
        return manufacture;
    }

    /** The URI a controller cast to this renderer, or null. */
    public synchronized String getAVTransportURI() {
        return avTransportUri;
    }

    public synchronized void setAVTransportURI(String uri) {
        avTransportUri = uri;
        transportState = "STOPPED";
        position = "00:00:00";
    }

    public synchronized String getTransportState() {
        return transportState;
    }

    public synchronized void setTransportState(String state) {
        transportState = state;
    }

    public synchronized String getPosition() {
        return position;
    }

    public synchronized void setPosition(String position) {
        this.position = position;
    }

    public synchronized String getDuration() {
        return duration;
    }

    /** The length of the media the renderer plays, as the run gives it ("HH:MM:SS"). */
    public synchronized void setDuration(String duration) {
        this.duration = duration;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized void setVolume(int volume) {
        this.volume = volume;
    }
}
