// Stand-in for the shader mod's ShaderPackDefault: the mod only checks that this class exists.
package net.optifine.shaders;

public class ShaderPackDefault {
}
