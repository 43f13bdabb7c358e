#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support libraries' AARs (classes onto the
# class path, res/ to aapt), makes R with Debian's aapt, tells Robolectric where the app's resources
# are, and makes the stand-in server's self-signed certificate and the trust store the app's JVM uses.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar/x
mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/android $t/stub

unpack() { # aar, folder whose class path gets its classes
    local d=$t/aar/x/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    return 0
}

res=(-S src/main/res)
pkgs=()
for aar in $t/aar/main/*.aar; do
    unpack "$aar" $t/classes
    d=$t/aar/x/$(basename "$aar" .aar)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    # The appindexing R is a project file
    if [ "$pkg" != com.google.android.gms.appindexing ]; then pkgs+=("$pkg"); fi
done
for aar in $t/aar/test/*.aar; do unpack "$aar" $t/test-classes; done

aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/android/resources.ap_
echo "android_resource_apk=$PWD/$t/android/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties

if [ ! -f $t/stub/trust.p12 ]; then
    rm -f $t/stub/server.p12
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=topup.example \
        -ext SAN=dns:localhost,dns:portal.example,dns:topup.example,ip:127.0.0.1 \
        -keystore $t/stub/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias stub -keystore $t/stub/server.p12 -storepass changeit -file $t/stub/server.cer
    keytool -importcert -noprompt -alias stub -file $t/stub/server.cer \
        -keystore $t/stub/trust.p12 -storetype PKCS12 -storepass changeit
fi
