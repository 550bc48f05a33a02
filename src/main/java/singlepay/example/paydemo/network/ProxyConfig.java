/*
 * Holds one proxy setting: the type is fixed when the object is built, while address and port are
 * set afterwards and stay null and 0 until then.
 */
package singlepay.example.paydemo.network;

/**
 * A network proxy setting: type 1 none, 2 HTTP, 3 SOCKS, with its address and port.
 */
public class ProxyConfig {
    private int type;
    private String address;
    private int port;

    public ProxyConfig(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
