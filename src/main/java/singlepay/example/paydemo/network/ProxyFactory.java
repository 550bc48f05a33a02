/*
 * Turns a ProxyConfig into a java.net.Proxy instance for network connections.
 */
package singlepay.example.paydemo.network;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * 生成Proxy实例的工厂类
 */
public class ProxyFactory {
    public static Proxy createProxyInstance(ProxyConfig config) {
        Proxy proxy = null;
        // A null config or type 1 yields null, while type 2 maps to HTTP, type 3 to SOCKS, and any
        // other type to Proxy.NO_PROXY.
        if (config != null && config.getType() != 1) {
            Proxy.Type type = Proxy.Type.DIRECT;
            switch (config.getType()) {
                case 2: {
                    type = Proxy.Type.HTTP;
                }
                    break;
                case 3: {
                    type = Proxy.Type.SOCKS;
                }
                    break;
                default:
                    break;
            }
            // The address is created unresolved, so no DNS lookup happens here.
            proxy = type == Proxy.Type.DIRECT ? Proxy.NO_PROXY
                    : new Proxy(type, InetSocketAddress.createUnresolved(config.getAddress(), config.getPort()));
        }

        return proxy;
    }
}
