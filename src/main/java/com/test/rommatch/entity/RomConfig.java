package com.test.rommatch.entity;

/**
 * A ROM's permission configuration. RomPermissionManager holds one only as a field that nothing sets.
 */
public class RomConfig {
}
