#!/usr/bin/env bash
# Maven runs this in generate-sources: it unpacks the AARs onto the class paths, makes R and the
# resource apk with Debian's aapt, and builds the native-lib stand-in with gcc for the test JVM.
set -euo pipefail
t=$PWD/target
rm -rf "$t/aar/x"
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/native"
res=()
pkgs=()
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    kind=$(basename "$(dirname "$aar")")
    [ "$kind" = test ] && [ -e "$t/aar/main/$name.aar" ] && continue
    d=$t/aar/x/$name
    mkdir -p "$d"
    (cd "$d" && "$JAVA_HOME/bin/jar" xf "$aar")
    out=$t/classes
    [ "$kind" = test ] && out=$t/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$out"
    done
    if [ "$kind" = main ]; then
        [ -d "$d/res" ] && res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o "$t/native/libnative-lib.so" stubs/native-lib.c
