package com.fenlano.app.data.model.response;

import java.util.List;

/**
 * The server list, one entry per server, protocol and port.
 */
public class ServersResponseModel {
    public List<ServerConfig> servers;
}
