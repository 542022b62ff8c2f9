#!/usr/bin/env python3
"""Dev helper, run by hand after changing library versions (the build only reads its output).

Debian's aapt links against Debian's framework-res.apk, which is API 29.  Newer AndroidX /
Material resources refer to framework resources added later (android:attr/lStar,
@android:color/system_accent1_100, ...), and aapt stops at the first one it cannot find.
This script finds every android:TYPE/NAME that the AAR and app resources use and
framework-res.apk lacks, takes its real id from android.R in Robolectric's android-all jar
(the API-35 android.jar this project compiles against), and writes tools/fwext/res/values/
{values,public}.xml: a tiny "android" package that aapt-r.sh compiles with `aapt package -x`
and gives aapt as a second -I.  The ids are the platform's own, so R.styleable arrays and
compiled references match what Robolectric's SDK-35 framework has at run time.

Usage: python3 tools/gen-fwext.py   (after `mvn -pl build-support,android-libs test`, so that
       android-libs/target/aars exists)
"""
import glob, os, re, subprocess, sys
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FW = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
ANDROID_ALL_VERSION = '15-robolectric-14663667-2'
ANDROID_ALL = os.path.expanduser(f'~/.m2/repository/org/robolectric/android-all/{ANDROID_ALL_VERSION}/android-all-{ANDROID_ALL_VERSION}.jar')
# formats of attrs aapt must know to compile values given to them (no source of these in android-all)
ATTR_FORMATS = {'lStar': 'float'}
PLACEHOLDER = {'color': '<color name="{n}">#00000000</color>', 'dimen': '<dimen name="{n}">0dp</dimen>',
               'string': '<string name="{n}"></string>', 'integer': '<integer name="{n}">0</integer>',
               'bool': '<bool name="{n}">false</bool>', 'style': '<style name="{n}"/>',
               'drawable': '<drawable name="{n}">#00000000</drawable>', 'id': '<item type="id" name="{n}"/>'}

def fw_names():
    out = subprocess.run(['aapt', 'dump', 'resources', FW], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+):', out))

def used(resdirs):
    refs = {}
    for resdir in resdirs:
        for path in glob.glob(os.path.join(resdir, '*', '*.xml')):
            t = open(path, encoding='utf-8', errors='replace').read()
            found = {f'{ty}/{n}' for ty, n in re.findall(r'[@?]android:(\w+)/([\w.]+)', t)}
            found |= {f'attr/{n}' for n in re.findall(r'\?android:([\w.]+)(?![\w/])', t)}
            found |= {f'attr/{n}' for n in re.findall(r'<(?:attr|item)\s+name="android:([\w.]+)"', t)}
            if not os.path.basename(os.path.dirname(path)).startswith('values'):
                found |= {f'attr/{n}' for n in re.findall(r'\sandroid:(\w+)\s*=', t)}
            for r in found: refs.setdefault(r, path)
    return refs

def platform_ids(types):
    ids = {}
    for ty in types:
        out = subprocess.run(['javap', '-constants', '-cp', ANDROID_ALL, f'android.R${ty}'], capture_output=True, text=True).stdout
        for n, v in re.findall(r'public static final int (\w+) = (-?\d+);', out): ids[f'{ty}/{n}'] = int(v) & 0xffffffff
    return ids

resdirs = sorted(glob.glob(os.path.join(ROOT, 'android-libs/target/aars/*/res'))) + [os.path.join(ROOT, '../src/main/res')]
if len(resdirs) < 2: sys.exit('no android-libs/target/aars: build android-libs first')
missing = {r: p for r, p in used(resdirs).items() if r not in fw_names()}
ids = platform_ids({r.split('/')[0] for r in missing})
values, public, errors = [], [], []
for r in sorted(missing):
    ty, n = r.split('/')
    if r not in ids: errors.append(f'{r} (used in {missing[r]}) is not in android.R of android-all {ANDROID_ALL_VERSION}'); continue
    if ty == 'attr':
        if n not in ATTR_FORMATS: errors.append(f'attr {n}: add its format to ATTR_FORMATS'); continue
        values.append(f'<attr name="{n}" format="{ATTR_FORMATS[n]}"/>')
    elif ty in PLACEHOLDER: values.append(PLACEHOLDER[ty].format(n=n))
    else: errors.append(f'{r}: no placeholder for type {ty}'); continue
    public.append(f'<public type="{ty}" name="{n}" id="0x{ids[r]:08x}"/>')
if errors: sys.exit('\n'.join(errors))
head = '<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/gen-fwext.py: do not edit -->\n<resources>\n'
os.makedirs(os.path.join(ROOT, 'tools/fwext/res/values'), exist_ok=True)
open(os.path.join(ROOT, 'tools/fwext/res/values/values.xml'), 'w').write(head + ''.join(f'  {v}\n' for v in values) + '</resources>\n')
open(os.path.join(ROOT, 'tools/fwext/res/values/public.xml'), 'w').write(head + ''.join(f'  {v}\n' for v in public) + '</resources>\n')
print(f'{len(values)} framework resources newer than API 29 written to tools/fwext/res/values/')
