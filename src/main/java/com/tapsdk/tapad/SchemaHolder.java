/*
 * Once, at class initialization, it tries to load the full schema by reflection, leaving
 * fullSchema null on any exception, and creates the lite schema with new ab().
 */
package com.tapsdk.tapad;

/**
 * Schema 持有类
 */
public final class SchemaHolder {
    // Full Schema：反射加载（类不存在或实例化失败时为 null）
    public static final za fullSchema;

    // Lite Schema：直接实例化
    public static final ab liteSchema;

    static {
        za schema = null;
        try {
            Class<?> schemaClass = Class.forName("com.tapsdk.tapad.protobuf.NewInstanceSchemaFull");
            schema = (za) schemaClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // 类不存在或实例化失败，静默降级
        }
        fullSchema = schema;
        liteSchema = new ab();
    }
}
