package app.utils;

public class ProxySettings {
}
