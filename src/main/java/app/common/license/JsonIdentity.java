package app.common.license;

import app.utils.Marker;

// this class is used for serialization of identity information, so we need direct field access:
class JsonIdentity implements Marker {
    /**
     * Field names become the JSON keys produced by Gson.
     */
    public String reason;
    public String firstName;
    public String lastName;
    public String email;
    public String company;
    public String appVersion;
    public String activationFeature;
    public String installationDate;
}
