/*
 * Status codes and the callback through which NetConnectClient reports each request outcome.
 */
package com.vivo.upgrade.net;

public interface NetConnectResponse {

    int CONNECT_SUCCESS = 300;
    int CONNECT_FAILED_CLIENT_ERROR  = 201;
    int CONNECT_FAILED_NETWORK_ERROR  = 202;
    int CONNECT_FAILED_NO_RESPONSE  = 203;
    int CONNECT_FAILED_NO_STATUS_CODE = 204;
    int CONNECT_FAILED_WRONG_STATUS_CODE = 205;
    int CONNECT_FAILED_GET_CONTENT_ERROR = 206;   
    int CONNECT_FAILED_CONNECTION_DISCONNECTION = 207;
    
    /**
     * statusCode carries the HTTP code only for CONNECT_FAILED_WRONG_STATUS_CODE, otherwise 0.
     */
    void response(NetConnectClient netClient, int connectStatus, int statusCode, String content);

}
