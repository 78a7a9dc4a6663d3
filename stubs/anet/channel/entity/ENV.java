// Stands in for the network SDK's ENV (anet.channel.entity): the server environment.
package anet.channel.entity;

public enum ENV {
    ONLINE, PREPARE, TEST
}
