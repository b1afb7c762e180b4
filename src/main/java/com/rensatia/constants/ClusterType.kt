/*
 * Lists the two cluster kinds, COMMERCIAL and GSAM, that a Cluster can carry.
 */
package com.rensatia.constants

enum class ClusterType{
    COMMERCIAL,
    GSAM;
}
